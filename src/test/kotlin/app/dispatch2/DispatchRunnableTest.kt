/*
 * Tests a second DispatchRunnable, built in two ways. The (type, target, argument) form is run for
 * its side effects. The (TaskCompletionSource, target, type) form is awaited by result for the
 * value that type produces. Each test picks a type, builds its target and asserts on target state,
 * on the awaited value or on Robolectric's captured log. Types 20 and 21 share syncEngine, which
 * gives the engine alice's coordinator and an EventManager on that coordinator.
 */
package app.dispatch2

import android.content.Context
import androidx.work.impl.workers.ConstraintTrackingWorker
import auth.Credential
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import com.google.firebase.FirebaseApp
import com.google.firebase.crashlytics.internal.metadata.UserMetadata
import com.google.firebase.messaging.FirebaseMessaging
import core.EventManager
import core.OnlineState
import core.Query
import core.QueryListener
import core.SyncCoordinator
import core.ViewSnapshot
import core.SyncEngine
import io.flutter.plugin.common.EventChannel
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugins.firebase.analytics.FlutterFirebaseAnalyticsPlugin
import io.flutter.plugins.firebase.crashlytics.FlutterFirebaseCrashlyticsPlugin
import io.flutter.plugins.firebase.firestore.FlutterFirebaseFirestorePlugin
import io.flutter.plugins.firebase.firestore.GeneratedAndroidFirebaseFirestore
import io.flutter.plugins.firebase.storage.FlutterFirebaseStoragePlugin
import io.grpc.Status
import remote.AbstractStream
import remote.StreamState
import java.util.concurrent.Callable
import java.util.concurrent.ExecutionException
import java.util.function.Consumer
import local.LocalStore
import mutation.MutationBatch
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog
import remote.RemoteStore

@RunWith(RobolectricTestRunner::class)
class DispatchRunnableTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    private fun run(type: Int, target: Any?, argument: Any?) = DispatchRunnable(type, target, argument).run()

    /**
     * In this form the type comes last. await returns the value the task was completed with, or
     * throws ExecutionException if the dispatch failed it.
     */
    private fun result(type: Int, target: Any?): Any? {
        val source = TaskCompletionSource<Any?>()
        DispatchRunnable(source, target, type).run()
        return Tasks.await(source.task)
    }

    /**
     * Searches every message Robolectric's ShadowLog has captured in this test for the text.
     */
    private fun logged(text: String) = ShadowLog.getLogs().any { text in it.msg }

    @Test
    fun debugSecretIsMadeOnceAndADeletedAppFails() {
        val app = FirebaseApp(context, "app", "1")
        val secret = result(0, app)
        assertEquals(secret, result(0, app))
        app.deleted = true
        assertThrows(IllegalStateException::class.java) { result(0, app) }
    }

    @Test
    fun workerFutureFollowsTheWorkerOrIsCancelled() {
        val workersFuture = X0.SettableFuture<Any>()
        val wrapper = W0.WorkerWrapper { workersFuture }
        val future = X0.SettableFuture<Any?>()
        run(1, wrapper, future)
        workersFuture.j("done")
        assertEquals("done", future.a)
        wrapper.a.cancel(true)
        val stopped = X0.SettableFuture<Any?>()
        run(1, wrapper, stopped)
        assertTrue(stopped.a is X0.AbstractFuture.Cancellation)
    }

    @Test
    fun constraintTrackingWorkerRetriesOrFollowsTheInnerWork() {
        val worker = ConstraintTrackingWorker()
        val inner = X0.SettableFuture<androidx.work.ListenableWorker.Result>()
        run(2, worker, inner)
        val success = object : androidx.work.ListenableWorker.Result() {}
        inner.j(success)
        assertSame(success, worker.i.a)
        val changed = ConstraintTrackingWorker().apply { h = true }
        run(2, changed, inner)
        assertTrue(changed.i.a is androidx.work.ListenableWorker.Result.Retry)
    }

    @Test
    fun providerWaitsUntilTheLazySetIsResolved() {
        val set = components.LazySet<Any?>()
        val provider = inject.Provider<Any?> { "value" }
        run(3, set, provider)
        assertEquals(setOf(provider), set.a)
        set.b = HashSet()
        run(3, set, provider)
        assertEquals(setOf("value"), set.b)
    }

    @Test
    fun eventGoesToTheEntrysKey() {
        var got: Any? = null
        val event = events.Event<Any?>()
        run(4, mapOf(events.EventHandler<Any?> { got = it } to "value").entries.first(), event)
        assertSame(event, got)
    }

    @Test
    fun limitedQueueReturnsThePermitAndStartsTheNextTask() {
        val queue = a3.p_2(1) { it.run() }
        queue.b.acquire()
        var next = false
        queue.queue += Runnable { next = true }
        assertThrows(IllegalStateException::class.java) { run(5, queue, Runnable { throw IllegalStateException() }) }
        assertTrue(next)
        assertEquals(0, queue.b.availablePermits())
    }

    @Test
    fun smallHandOversKeepTheirValues() {
        val metadata = UserMetadata()
        run(6, metadata, listOf("rollout"))
        assertEquals(listOf("rollout"), metadata.entries)
        val holder = e.h_2()
        val value = e.o_2()
        run(8, holder, value)
        assertSame(value, holder.taken)
        val registry = k4.e_2()
        val listener = object : l4.b_2 {}
        run(18, registry, listener)
        assertEquals(listOf(listener), registry.listeners)
    }

    @Test
    fun messagingTokenIsStoredOrItsRpcFails() {
        val messaging = FirebaseMessaging(FirebaseApp(context, "app", "1"))
        val token = result(7, messaging)
        assertEquals(token, result(7, messaging))
        val failing = FirebaseMessaging(FirebaseApp(context, "other", ""))
        assertThrows(ExecutionException::class.java) { result(7, failing) }
    }

    @Test
    fun flutterGetsAnswersAndEvents() {
        val sent = mutableListOf<Any?>()
        run(9, g4.b_2.a_2(MethodChannel.Result { sent += it }), "answer")
        run(16, EventChannel.EventSink { sent += it }, hashMapOf("attempt" to 1))
        run(-1, x5.e_2 { _, text -> sent += text }, "printed")
        assertEquals(listOf("answer", mapOf("attempt" to 1), "printed"), sent)
    }

    @Test
    fun pluginCallsFinish() {
        val analytics = FlutterFirebaseAnalyticsPlugin()
        assertNotNull(result(10, analytics))
        assertEquals(analytics.appInstanceId, result(10, analytics))
        val crashlytics = FlutterFirebaseCrashlyticsPlugin()
        run(11, crashlytics, "log")
        assertEquals(true, result(12, crashlytics))
        val firestore = FlutterFirebaseFirestorePlugin().apply { eventChannels["channel"] = Any() }
        assertNull(result(13, firestore) ?: firestore.eventChannels["channel"])
        val answers = mutableListOf<Any?>()
        val answer = GeneratedAndroidFirebaseFirestore.Result<Any?> { answers += it }
        run(14, true, answer)
        val app = GeneratedAndroidFirebaseFirestore.FirestorePigeonFirebaseApp().apply { networkEnabled = false }
        run(15, app, answer)
        assertTrue(FlutterFirebaseFirestorePlugin.loggingEnabled && app.networkEnabled && answers == listOf(null, null))
        val storage = FlutterFirebaseStoragePlugin().apply { tasks[1] = Any() }
        assertNull(result(17, storage) ?: storage.tasks[1])
    }

    @Test
    fun recordIsFinishedThenEarlierRecordsReplayed() {
        val registry = k4.i_2()
        val earlier = k4.g_2(null)
        val kept = k4.g_2(k4.f_2("kept", k4.f_2.Listener { true }))
        val dropped = k4.g_2(k4.f_2("dropped", k4.f_2.Listener { false }))
        registry.e += earlier
        registry.f += kept
        registry.g += mapOf("kept" to 1, "dropped" to 2)
        run(19, registry, kept)
        assertEquals(listOf(kept, earlier), registry.processed)
        assertTrue(kept in registry.e && registry.f.isEmpty())
        run(19, registry, dropped)
        assertEquals(setOf("kept"), registry.g.keys)
    }

    private fun syncEngine() = SyncEngine().apply {
        coordinator = SyncCoordinator(Credential("alice"), LocalStore(Credential("alice")), RemoteStore())
        coordinator.callback = Consumer { }
        j = EventManager(coordinator)
    }

    @Test
    fun queryListenerAsksForTheListenItNeeds() {
        val engine = syncEngine()
        val coordinator = engine.coordinator
        val listens = coordinator.remoteStore.listenTargets
        val rooms = Query("rooms")
        run(20, engine, QueryListener(rooms, false) { })
        assertTrue(rooms in coordinator.c && listens.isEmpty())
        run(20, engine, QueryListener(rooms, true) { })
        assertEquals(setOf(coordinator.c[rooms]!!.targetId), listens.keys)
        listens.clear()
        run(20, engine, QueryListener(rooms, true) { })
        assertTrue(listens.isEmpty())
        run(20, engine, QueryListener(Query("users"), true) { })
        assertEquals(1, listens.size)
        assertEquals(4, engine.j.b.values.sumOf { it.a.size })
    }

    @Test
    fun newListenerGetsTheOnlineStateAndTheQuerysSnapshot() {
        val engine = syncEngine()
        val rooms = Query("rooms")
        val snapshot = ViewSnapshot(false)
        var inSync = false
        engine.j.d = OnlineState.ONLINE
        engine.j.b[rooms] = EventManager.QueryListenersInfo().apply { b = snapshot }
        engine.j.snapshotsInSyncListeners += Runnable { inSync = true }
        val seen = mutableListOf<ViewSnapshot>()
        val listener = QueryListener(rooms, false) { seen += it }
        run(20, engine, listener)
        assertEquals(OnlineState.ONLINE, listener.e)
        assertTrue(seen == listOf(snapshot) && inSync)
    }

    @Test
    fun pendingWritesWaitersShareTheirBatchsList() {
        val engine = syncEngine()
        val coordinator = engine.coordinator
        coordinator.remoteStore.networkEnabled = false
        assertNull(result(21, engine))
        assertTrue(logged("The network is disabled."))
        coordinator.localStore.mutationQueue.batches += MutationBatch(3, listOf())
        val first = TaskCompletionSource<Any?>()
        val second = TaskCompletionSource<Any?>()
        run(21, engine, first)
        run(21, engine, second)
        assertEquals(mapOf(3 to listOf(first, second)), coordinator.pendingWritesCallbacks)
    }

    @Test
    fun serverCloseMovesAStartedStreamToError() {
        val stream = AbstractStream().apply { start() }
        run(22, AbstractStream.StreamObserver(stream), Status.UNAVAILABLE)
        assertEquals(StreamState.Error, stream.state)
        assertTrue(stream.status === Status.UNAVAILABLE && logged("Stream closed with status: Status{code=UNAVAILABLE"))
        stream.start()
        run(22, AbstractStream.StreamObserver(stream), Status.OK)
        assertTrue(logged("Stream closed."))
        assertThrows(AssertionError::class.java) { run(22, AbstractStream.StreamObserver(AbstractStream()), Status.OK) }
    }

    @Test
    fun listenerIsToldOnItsOwnersQueue() {
        val queued = mutableListOf<Runnable>()
        val owner = u3.x_2 { queued += it }
        val told = mutableListOf<Any>()
        run(23, owner, w4.a_2.a_3 { told += it })
        assertTrue(told.isEmpty())
        queued.single().run()
        assertEquals(listOf(owner), told)
    }

    @Test
    fun callableFailureFailsTheTaskAndIsRethrown() {
        assertEquals(5, result(24, Callable { 5 }))
        val source = TaskCompletionSource<Any?>()
        val thrown = assertThrows(RuntimeException::class.java) {
            DispatchRunnable(source, Callable { throw java.io.IOException("lost") }, 24).run()
        }
        assertEquals("lost", thrown.cause!!.message)
        assertThrows(ExecutionException::class.java) { Tasks.await(source.task) }
    }

    @Test
    fun taskRunsThenReturnsItsPermit() {
        val queue = v3.p_2(1)
        queue.b.acquire()
        var ran = false
        run(25, queue, Runnable { ran = true })
        assertTrue(ran && queue.b.availablePermits() == 1)
    }
}
