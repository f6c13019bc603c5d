/*
 * Robolectric tests for DispatchRunnable, built from an integer type, a target and a payload, and
 * run synchronously through the run helper. Each test builds a target, runs one type number
 * against it, then checks the target's state, a TaskCompletionSource or a captured callback value.
 * The syncEngine, restarted and localStore helpers set up Firestore sync state shared by the type
 * 22 and 23 tests. The messaging and storedToken helpers share the app's messaging store for types
 * 10 and 11. LifecycleForwarder.INSTANCE is one process-wide singleton, so its listener list
 * outlives a single test.
 */
package app.dispatch

import android.content.Context
import android.graphics.Typeface
import android.os.Process
import android.os.StrictMode
import androidx.fragment.app.N_2
import androidx.fragment.app.d_2
import appcheck.AppCheckToken
import appcheckstore.AppCheckStorageHolder
import appcheckstore.StoredAppCheckToken
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import com.google.firebase.FirebaseApp
import com.google.firebase.crashlytics.internal.common.CrashlyticsCore
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.G_2
import com.google.firebase.messaging.t_2
import com.google.firebase.storage.A_2
import auth.Credential
import core.OnlineState
import core.SyncCoordinator
import core.SyncEngine
import com.google.firebase.firestore.FirebaseFirestoreException
import java.util.function.Consumer
import local.DocumentReference
import local.LocalStore
import local.TargetChange
import local.TargetData
import model.DocumentKey
import mutation.Mutation
import mutation.MutationBatch
import remote.GrpcCallProvider
import remote.ReachabilityState
import remote.RemoteStore
import rpc.Callback
import components.Deferred
import constraints.ConstraintListener
import events.BridgeEvent
import events.EventBridge
import io.flutter.plugin.common.EventChannel
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugins.firebase.analytics.FlutterFirebaseAnalyticsPlugin
import io.flutter.plugins.firebase.crashlytics.FlutterFirebaseCrashlyticsPlugin
import io.flutter.plugins.firebase.firestore.FlutterFirebaseFirestorePlugin
import io.flutter.plugins.firebase.firestore.GeneratedAndroidFirebaseFirestore
import io.flutter.plugins.webviewflutter.JavaScriptChannel
import steps.Session
import steps.Step
import executors.PriorityTask
import executors.ResultSetter
import inject.DeferredValue
import java.util.concurrent.Callable
import java.util.concurrent.ExecutionException
import lifecycle.LifecycleForwarder
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import printing.Uploader
import trackers.ConstraintTracker

@RunWith(RobolectricTestRunner::class)
class DispatchRunnableTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    /**
     * The runnable runs on the test thread, so its effects are in place when run returns, and
     * anything the target throws reaches the test directly.
     */
    private fun run(taskId: Int, target: Any?, payload: Any?) = DispatchRunnable(taskId, target, payload).run()

    /**
     * Expects the task to have failed: await then throws ExecutionException, and its cause is the
     * exception the task was failed with.
     */
    private fun failure(source: TaskCompletionSource<*>) =
        assertThrows(ExecutionException::class.java) { Tasks.await(source.task) }.cause

    @Test
    fun fontGoesToItsCallback() {
        var loaded: Typeface? = null
        run(0, FontRequests.Callback { loaded = it }, Typeface.MONOSPACE)
        assertEquals(Typeface.MONOSPACE, loaded)
    }

    @Test
    fun appCheckTokenIsSavedByItsKind() {
        val holder = AppCheckStorageHolder(context, "app")
        val preferences = holder.storage.sharedPreferences.get()
        // A missing key would show as the text null, so a store that was never written fails the
        // asserts visibly.
        fun saved() = preferences.getString("com.google.firebase.appcheck.TOKEN_TYPE", null) + " " +
            preferences.getString("com.google.firebase.appcheck.APP_CHECK_TOKEN", null)
        run(1, holder, StoredAppCheckToken("stored", 5, 60))
        assertEquals("DEFAULT_APP_CHECK_TOKEN {\"token\":\"stored\",\"receivedAt\":5,\"expiresIn\":60}", saved())
        run(1, holder, object : AppCheckToken() { override fun tokenString() = "other" })
        assertEquals("UNKNOWN_APP_CHECK_TOKEN other", saved())
    }

    @Test
    fun constraintListenersAreToldInOrderUntilOneThrows() {
        val told = mutableListOf<String>()
        val tracker = ConstraintTracker().apply { currentState = "charging" }
        val listeners = listOf(
            ConstraintListener { told += "first $it" },
            ConstraintListener { throw IllegalStateException("second") },
            ConstraintListener { told += "third $it" })
        assertThrows(IllegalStateException::class.java) { run(2, listeners, tracker) }
        assertEquals(listOf("first charging"), told)
    }

    @Test
    fun deferredValueIsProvidedOnce() {
        var handled: DeferredValue? = null
        val deferred = Deferred { handled = it }
        val value = object : DeferredValue {}
        run(3, deferred, value)
        assertEquals(value, handled)
        assertEquals(value, deferred.delegate)
        assertThrows(IllegalStateException::class.java) { run(3, deferred, object : DeferredValue {}) }
    }

    @Test
    fun taskRunsAtItsPriorityAndPolicy() {
        val policy = StrictMode.ThreadPolicy.Builder().detectDiskReads().build()
        var seen = ""
        val report = Runnable { seen = "${Process.getThreadPriority(Process.myTid())} ${StrictMode.getThreadPolicy()}" }
        run(4, PriorityTask(Process.THREAD_PRIORITY_BACKGROUND, policy), report)
        assertEquals("${Process.THREAD_PRIORITY_BACKGROUND} $policy", seen)
        // A null policy leaves the thread's policy as it was.
        run(4, PriorityTask(Process.THREAD_PRIORITY_DEFAULT, null), report)
        // The first run's policy is still on the thread, so type 4 doesn't put the earlier policy
        // back after running.
        assertEquals("${Process.THREAD_PRIORITY_DEFAULT} $policy", seen)
    }

    @Test
    fun callableResultOrFailureGoesToTheTaskSource() {
        val source = TaskCompletionSource<Any?>()
        run(5, Callable { 42 }, ResultSetter(source))
        assertEquals(42, Tasks.await(source.task))
        val failing = TaskCompletionSource<Any?>()
        run(5, Callable { throw java.io.IOException("no") }, ResultSetter(failing))
        assertEquals("no", failure(failing)!!.message)
    }

    @Test
    fun operationCompletesWhenItsLastEffectIsDone() {
        val first = d_2.g_2()
        val second = d_2.g_2()
        val operation = N_2.c_2().apply { effects += listOf(first, second) }
        run(6, operation, first)
        assertFalse(operation.completed)
        run(6, operation, second)
        assertTrue(operation.completed)
    }

    @Test
    fun finishedOperationLeavesBothLists() {
        val controller = N_2()
        val finished = N_2.b_2()
        val other = N_2.b_2()
        controller.b += listOf(finished, other)
        controller.c += finished
        run(7, controller, finished)
        assertEquals(listOf(other), controller.b)
        assertTrue(controller.c.isEmpty())
    }

    @Test
    fun crashlyticsKeysAndMessagesAreKept() {
        val core = CrashlyticsCore()
        run(8, core, mapOf("user" to 7))
        run(9, core, "opened")
        assertEquals(mapOf("user" to "7"), core.keys)
        assertEquals(listOf("opened"), core.log)
    }

    /**
     * An empty sender id is what the failing-delete test uses to make the messaging RPC fail.
     */
    private fun messaging(sender: String?) = FirebaseMessaging(FirebaseApp(context, "app", sender))

    /**
     * Reads the token kept in the messaging store under the key G_2.a builds; null when none is
     * stored.
     */
    private fun storedToken(messaging: FirebaseMessaging) =
        FirebaseMessaging.e(context).a.getString(G_2.a(messaging.f(), messaging.a.senderId), null)

    @Test
    fun tokenIsMadeStoredAndDeleted() {
        val messaging = messaging("1234")
        val got = TaskCompletionSource<Any?>()
        run(11, t_2(messaging), got)
        val token = Tasks.await(got.task)
        assertEquals(token, storedToken(messaging))
        val deleted = TaskCompletionSource<Void?>()
        run(10, messaging, deleted)
        assertNull(Tasks.await(deleted.task))
        assertNull(storedToken(messaging))
    }

    @Test
    fun failingDeleteKeepsTheToken() {
        val messaging = messaging("")
        // commit writes synchronously, so the seeded token is in place before the dispatch reads
        // the store.
        FirebaseMessaging.e(context).a.edit().putString(G_2.a(messaging.f(), ""), "kept").commit()
        val deleted = TaskCompletionSource<Void?>()
        run(10, messaging, deleted)
        assertEquals("INVALID_SENDER", failure(deleted)!!.cause!!.message)
        assertEquals("kept", storedToken(messaging))
    }

    @Test
    fun storageListenerIsRemovedEverywhere() {
        val listeners = A_2()
        val listener = Any()
        listeners.a += listener
        listeners.b += listener
        LifecycleForwarder.INSTANCE.listeners += listener
        run(12, listeners, listener)
        assertTrue(listeners.a.isEmpty() && listeners.b.isEmpty())
        assertFalse(listener in LifecycleForwarder.INSTANCE.listeners)
        assertThrows(NullPointerException::class.java) { run(12, listeners, null) }
    }

    @Test
    fun pluginCallsFinishTheirTasks() {
        val analytics = FlutterFirebaseAnalyticsPlugin().apply { appInstanceId = "id" }
        val reset = TaskCompletionSource<Void?>()
        run(13, analytics, reset)
        // The elvis makes one assert cover both: it passes only if the task's result and
        // appInstanceId are both null.
        assertNull(Tasks.await(reset.task) ?: analytics.appInstanceId)
        val crashlytics = FlutterFirebaseCrashlyticsPlugin().apply { unsent += "crash" }
        val sent = TaskCompletionSource<Void?>()
        run(14, crashlytics, sent)
        assertNull(Tasks.await(sent.task))
        assertTrue(crashlytics.unsent.isEmpty())
    }

    @Test
    fun firestoreCallAnswersItsResult() {
        val app = GeneratedAndroidFirebaseFirestore.FirestorePigeonFirebaseApp()
        var answered = false
        run(15, app, GeneratedAndroidFirebaseFirestore.Result<Void> { answered = it == null })
        assertTrue(answered && !app.networkEnabled)
    }

    @Test
    fun eventsReachTheirSinks() {
        val sent = mutableListOf<Any?>()
        val sink = EventChannel.EventSink { sent += it }
        val event = BridgeEvent()
        run(16, sink, hashMapOf<String, Any?>("complete" to true))
        run(19, EventBridge.Holder(EventBridge().apply { eventSink = sink }), event)
        run(21, sink, "Hi")
        assertEquals(listOf(mapOf("complete" to true), event, mapOf("type" to "token", "text" to "Hi")), sent)
    }

    @Test
    fun javaScriptMessageReachesTheChannelsReceiver() {
        var received: String? = null
        run(17, JavaScriptChannel { received = it }, "ping")
        assertEquals("ping", received)
    }

    @Test
    fun sessionAdvancesOnlyWhenTheStepsActionSucceeds() {
        var seen: Step? = null
        // lateinit lets the callback refer to the session it is passed to.
        lateinit var session: Session
        session = Session { seen = session.currentStep }
        val step = Step { }
        run(18, session, step)
        assertEquals(step, seen)
        assertThrows(IllegalStateException::class.java) { run(18, session, Step { throw IllegalStateException() }) }
        assertEquals(step, session.currentStep)
    }

    @Test
    fun methodCallIsAnsweredWithJson() {
        var answer: Any? = null
        run(20, MethodChannel.Result { answer = it }, "{\"ok\":true}")
        assertEquals("{\"ok\":true}", answer)
    }

    /**
     * Sets up an engine for alice with the remote online and both stream backoffs at 5 ms. A
     * restart shows up as the state going back to UNKNOWN and the backoffs dropping to 0.
     */
    private fun syncEngine() = SyncEngine().apply {
        val remote = RemoteStore()
        remote.onlineStateTracker.updateState(OnlineState.ONLINE)
        remote.writeStream.backoffMs = 5
        remote.watchStream.backoffMs = 5
        coordinator = SyncCoordinator(Credential("alice"), LocalStore(Credential("alice")), remote)
    }

    /**
     * True only when the network is on, both streams answer d() true, the online state is UNKNOWN
     * and the backoffs 5 + 5 have been cleared to 0.
     */
    private fun restarted(remote: RemoteStore) = remote.networkEnabled && remote.writeStream.d() && remote.watchStream.d() &&
        remote.onlineStateTracker.state == OnlineState.UNKNOWN && remote.writeStream.backoffMs + remote.watchStream.backoffMs == 0L

    @Test
    fun newUserFailsWaitersSwitchesQueuesAndEmitsBothUsersKeys() {
        val engine = syncEngine()
        val coordinator = engine.coordinator
        val local = coordinator.localStore
        local.mutationQueue.batches += MutationBatch(1, listOf(Mutation(DocumentKey("a/1"))))
        val bobs = LocalStore.MutationQueue().apply { batches += MutationBatch(2, listOf(Mutation(DocumentKey("b/2")))) }
        local.persistence.queues["bob"] = bobs
        var emitted: Set<DocumentKey>? = null
        coordinator.callback = Consumer { emitted = it.keys }
        val waiter = TaskCompletionSource<Any?>()
        coordinator.pendingWritesCallbacks[1] = mutableListOf<TaskCompletionSource<*>>(waiter)
        run(22, engine, Credential("bob"))
        assertEquals(FirebaseFirestoreException.Code.CANCELLED, (failure(waiter) as FirebaseFirestoreException).code)
        assertTrue(coordinator.pendingWritesCallbacks.isEmpty())
        assertTrue(local.mutationQueue === bobs && bobs.started && local.indexManager.started)
        assertEquals(setOf(DocumentKey("a/1"), DocumentKey("b/2")), emitted)
        assertTrue(restarted(coordinator.remoteStore))
    }

    @Test
    fun sameUserOnlyRestartsStreamsAndADisabledNetworkNothing() {
        val engine = syncEngine()
        val waiter = TaskCompletionSource<Any?>()
        engine.coordinator.pendingWritesCallbacks[1] = mutableListOf<TaskCompletionSource<*>>(waiter)
        run(22, engine, Credential("alice"))
        assertEquals(listOf(waiter), engine.coordinator.pendingWritesCallbacks[1])
        assertTrue(restarted(engine.coordinator.remoteStore))
        val disabled = syncEngine()
        disabled.coordinator.remoteStore.networkEnabled = false
        run(22, disabled, Credential("alice"))
        assertFalse(disabled.coordinator.remoteStore.watchStream.d())
    }

    /**
     * Caches one target with id 2 and query q, with the limbo-free version given. 7 is the value
     * the tests later see copied into lastLimboFreeSnapshotVersion.
     */
    private fun localStore(limboFreeVersion: Long) = LocalStore(Credential("alice")).apply {
        targetDataById.put(2, TargetData("q", 2, 1, "listen", 7, limboFreeVersion, ByteArray(0), null))
    }

    @Test
    fun localViewChangesMoveReferencesThenTheLimboFreeVersion() {
        val local = localStore(3)
        val kept = DocumentKey("a/1")
        val dropped = DocumentKey("a/2")
        run(23, local, arrayListOf(TargetChange(2, listOf(kept, dropped), listOf(), true)))
        assertEquals(3L, local.targetDataById[2].lastLimboFreeSnapshotVersion)
        run(23, local, arrayListOf(TargetChange(2, listOf(), listOf(dropped), false)))
        assertEquals(listOf(DocumentReference(kept, 2)), local.localViewReferences.byKey.toList())
        assertEquals(listOf(DocumentReference(kept, 2)), local.localViewReferences.byTarget.toList())
        assertEquals(setOf(dropped), local.persistence.referenceDelegate.orphanedDocuments)
        assertEquals(7L, local.targetDataById[2].lastLimboFreeSnapshotVersion)
        assertEquals(7L, local.targetCache.targets["q"]!!.lastLimboFreeSnapshotVersion)
    }

    @Test
    fun targetCacheIsWrittenOnlyWhenItsCopyChangesAndUnknownTargetsFail() {
        val local = localStore(7)
        run(23, local, arrayListOf(TargetChange(2, listOf(), listOf(), false)))
        assertTrue(local.targetCache.targets.isEmpty())
        assertThrows(AssertionError::class.java) { run(23, local, arrayListOf(TargetChange(4, listOf(), listOf(), false))) }
    }

    @Test
    fun elapsedConnectivityTimerResetsTheChannelOnTheQueue() {
        val provider = GrpcCallProvider()
        val timer = GrpcCallProvider.Timer()
        provider.connectivityAttemptTimer = timer
        val channel = provider.channel
        var told = false
        run(24, provider, Callback { told = true })
        // Enqueuing an empty job and waiting on it makes sure the work queued by type 24 has run
        // before the asserts.
        provider.asyncQueue.enqueue {}.get()
        assertTrue(timer.cancelled && provider.connectivityAttemptTimer == null && told)
        assertNotSame(channel, provider.channel)
    }

    @Test
    fun reachabilityRestartsStreamsUnlessTheStateAgrees() {
        fun restartsOn(state: ReachabilityState, online: OnlineState, networkEnabled: Boolean = true): Boolean {
            val remote = RemoteStore()
            remote.onlineStateTracker.updateState(online)
            remote.networkEnabled = networkEnabled
            run(25, remote, state)
            return restarted(remote)
        }
        assertFalse(restartsOn(ReachabilityState.REACHABLE, OnlineState.ONLINE))
        assertFalse(restartsOn(ReachabilityState.UNREACHABLE, OnlineState.OFFLINE))
        assertFalse(restartsOn(ReachabilityState.REACHABLE, OnlineState.OFFLINE, false))
        assertTrue(restartsOn(ReachabilityState.REACHABLE, OnlineState.OFFLINE))
    }

    @Test
    fun uploadReportsWhetherItsPrintJobCompleted() {
        val results = mutableListOf<String>()
        val uploader = Uploader { source, success, message -> results += "${source.printJob != null} $success $message" }
        run(99, uploader, Exception("no job"))
        uploader.printJob = Uploader.Job()
        run(-1, uploader, Exception("not done"))
        uploader.printJob.isCompleted = true
        run(26, uploader, Exception("done"))
        assertEquals(listOf("false false no job", "true false not done", "true true done"), results)
    }
}
