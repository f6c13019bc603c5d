package com.usemaathai.maathai_llamma

// The plugin whose method results and token stream app.dispatch answers.
class MaathaiLlammaPlugin {
    companion object {
        // The plugin's flags; the dispatcher reads them before it answers.
        @JvmField
        var flags: Int = 0
    }
}
