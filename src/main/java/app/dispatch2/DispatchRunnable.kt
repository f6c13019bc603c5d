/*
 * Stores a target, an argument and an integer type, and run() casts the target and argument to
 * whatever the selected branch needs, does that branch's work and returns. The branches cover App
 * Check debug-secret storage, WorkManager future completion, a lazily filled set, event delivery,
 * semaphore-guarded queues, Flutter plugin helpers, Firestore listener registration and
 * pending-write tracking, stream-close handling, and running a Callable. Many branches report
 * their outcome through a TaskCompletionSource passed as the argument, so callers see results only
 * through that source's Task. Nothing checks that type, target and argument match before the
 * casts, so a mismatched triple throws ClassCastException inside run().
 */
package app.dispatch2

import com.google.firebase.FirebaseApp
import W0.WorkerWrapper
import android.content.SharedPreferences
import android.util.Log
import androidx.work.impl.workers.ConstraintTrackingWorker
import com.google.common.util.concurrent.ListenableFuture
import com.google.android.gms.common.internal.Preconditions
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.crashlytics.internal.metadata.UserMetadata
import com.google.firebase.messaging.FirebaseMessaging
import e.h_2
import e.o_2
import io.flutter.plugin.common.EventChannel
import io.flutter.plugins.firebase.analytics.FlutterFirebaseAnalyticsPlugin
import io.flutter.plugins.firebase.crashlytics.FlutterFirebaseCrashlyticsPlugin
import io.flutter.plugins.firebase.firestore.FlutterFirebaseFirestorePlugin
import io.flutter.plugins.firebase.firestore.GeneratedAndroidFirebaseFirestore
import io.flutter.plugins.firebase.firestore.streamhandler.TransactionStreamHandler
import io.flutter.plugins.firebase.storage.FlutterFirebaseStoragePlugin
import java.util.ArrayList
import java.util.HashMap
import java.util.HashSet
import java.util.UUID
import java.util.concurrent.Callable
import k4.e_2
import k4.f_2
import k4.i_2
import core.Query
import core.QueryListener
import core.SyncCoordinator
import core.ViewSnapshot
import core.EventManager
import core.SyncEngine
import core.OnlineState
import local.TargetData
import u3.x_2
import logging.Logger
import io.grpc.Status
import remote.AbstractStream
import remote.StreamState

// Runnable that runs one of several merged tasks, chosen by [type].

class DispatchRunnable : Runnable
{
    // The object the chosen branch acts on; its expected class depends entirely on type.
    @JvmField
    val target: Any?
    @JvmField
    val argument: Any?
    @JvmField
    val type: Int
    constructor(type: Int, target: Any?, argument: Any?)
    {
        this.type = type
        this.target = target
        this.argument = argument
    }
    // Takes the parameters in a different order from the primary constructor, but the source still
    // ends up in argument, where run() reads it.
    constructor(source: TaskCompletionSource<*>, target: Any?, type: Int)
    {
        this.target = target
        this.type = type
        this.argument = source
    }

    override fun run()
    {
        when (this.type)
        {
            // Reports this app's App Check debug secret. On first use it creates a random UUID and
            // persists it, so later runs report the same secret.
            0 ->
            {
                val resultSource = argument as TaskCompletionSource<String?>
                val firebaseAppInfo: FirebaseApp = target as FirebaseApp
                firebaseAppInfo.a()
                val packageName = firebaseAppInfo.g()
                val context = firebaseAppInfo.a
                Preconditions.h(context)
                Preconditions.e(packageName)
                // The preferences file name includes the package name, so each package keeps its
                // own secret, and mode 0 makes the file private to the app.
                val sharedPreferences: SharedPreferences =context.getSharedPreferences(
                    "com.google.firebase.appcheck.debug.store.$packageName", 0)
                var debugSecret: String? = sharedPreferences.getString("com.google.firebase.appcheck.debug.DEBUG_SECRET", null)
                // A null value means no secret has been stored yet for this package.
                if (debugSecret == null)
                {
                    debugSecret = UUID.randomUUID().toString()
                    // apply() writes asynchronously, so the result below is set without waiting
                    // for the value to reach disk.
                    sharedPreferences.edit().putString("com.google.firebase.appcheck.debug.DEBUG_SECRET", debugSecret).apply()
                }
                Log.d("R2.c", "Enter this debug secret into the allow list in the Firebase Console for your project: $debugSecret")
                resultSource.setResult(debugSecret)
                return
            }
            1 ->
            {
                val workerHolder = target as WorkerWrapper
                val future = argument as X0.SettableFuture<Any?>
                // When the holder's state is a Cancellation, the future is cancelled with interruption
                // allowed. Otherwise it is completed with d.a().
                if (workerHolder.a.a is X0.AbstractFuture.Cancellation) future.cancel(true)
                else future.l(workerHolder.d.a())
                return
            }
            2 ->
            {
                val constraintTrackingWorker = target as ConstraintTrackingWorker
                val innerFuture = argument as ListenableFuture<androidx.work.ListenableWorker.Result>
                // h is read and i is completed under the same lock g. Once h is set, a Retry result
                // is stored and innerFuture is never attached.
                synchronized(constraintTrackingWorker.g)
                {
                    if (constraintTrackingWorker.h)
                    {
                        constraintTrackingWorker.i.j(androidx.work.ListenableWorker.Result.Retry())
                    }
                    else constraintTrackingWorker.i.l(innerFuture)
                }
                return
            }
            3 ->
            {
                // If b is null, the provider itself is queued in a. Otherwise provider.get() is
                // called right away and its value is added to b. Locking on the set keeps the null
                // check and the add together.
                val dependencyInstance = target as components.LazySet<Any?>
                val taskMethodRef = argument as inject.Provider<Any?>
                synchronized(dependencyInstance)
                {
                    if (dependencyInstance.b == null) dependencyInstance.a.add(taskMethodRef)
                    else dependencyInstance.b.add(taskMethodRef.get())
                }
                return
            }
            4 ->
            {
                // Only the map entry's key is used as the handler; the entry's value is ignored.
                val handler = (target as Map.Entry<*, *>).key as events.EventHandler<Any?>
                val event = argument as events.Event<Any?>
                handler.a(event)
                return
            }
            5 ->
            {
                val task = argument as Runnable
                val dispatchQueue = target as a3.p_2
                val semaphore = dispatchQueue.b
                // The finally block releases the permit and calls dispatchQueue.a() even when task
                // throws, while the exception still propagates out of run().
                try
                {
                    task.run()
                }
                finally
                {
                    semaphore.release()
                    dispatchQueue.a()
                }
                return
            }
            6 ->
            {
                UserMetadata.b(target as UserMetadata, argument as List<*>)
                return
            }
            7 ->
            {
                val resultSource = argument as TaskCompletionSource<Any?>
                val firebaseMessaging = target as FirebaseMessaging
                // Any exception from a() goes to the TaskCompletionSource instead of escaping
                // run(), so the Task fails rather than the executing thread.
                try
                {
                    val token = firebaseMessaging.a()
                    resultSource.setResult(token)
                }
                catch (e1:Exception)
                {
                    resultSource.setException(e1)
                }
                return
            }
            8 ->
            {
                val payload = argument as o_2
                h_2.a(target as h_2, payload)
                return
            }
            9 ->
            {
                (target as g4.b_2.a_2).a.success(argument)
                return
            }
            10 ->
            {
                val resultSource = argument as TaskCompletionSource<Any?>
                // Branches 10 to 17 delegate to static plugin helpers, and the argument order
                // differs per helper: 10 and 17 take the source first, while 12 and 13 take the
                // plugin first.
                FlutterFirebaseAnalyticsPlugin.v(resultSource, target as FlutterFirebaseAnalyticsPlugin)
                return
            }
            11 ->
            {
                val content = argument as String
                FlutterFirebaseCrashlyticsPlugin.g(target as FlutterFirebaseCrashlyticsPlugin, content)
                return
            }
            12 ->
            {
                val resultSource = argument as TaskCompletionSource<Any?>
                FlutterFirebaseCrashlyticsPlugin.i(target as FlutterFirebaseCrashlyticsPlugin, resultSource)
                return
            }
            13 ->
            {
                val resultSource = argument as TaskCompletionSource<Any?>
                FlutterFirebaseFirestorePlugin.H(target as FlutterFirebaseFirestorePlugin, resultSource)
                return
            }
            14 ->
            {
                val result = argument as GeneratedAndroidFirebaseFirestore.Result<*>
                // In this branch the target is a Boolean, not a plugin instance.
                FlutterFirebaseFirestorePlugin.P(target as Boolean, result)
                return
            }
            15 ->
            {
                val result = argument as GeneratedAndroidFirebaseFirestore.Result<*>
                FlutterFirebaseFirestorePlugin.G(target as GeneratedAndroidFirebaseFirestore.FirestorePigeonFirebaseApp, result)
                return
            }
            16 ->
            {
                val values = argument as HashMap<*, *>
                TransactionStreamHandler.c(target as EventChannel.EventSink, values)
                return
            }
            17 ->
            {
                val resultSource = argument as TaskCompletionSource<Any?>
                FlutterFirebaseStoragePlugin.a(resultSource, target as FlutterFirebaseStoragePlugin)
                return
            }
            18 ->
            {
                val queryListener = argument as l4.b_2
                (target as e_2).e(queryListener)
                return
            }
            19 ->
            {
                val record = argument as k4.g_2
                val registry: i_2 = target as i_2
                synchronized(registry)
                {
                    // The copy is taken before the record is added, so the loop below visits only
                    // the records that were in e earlier, and changes e() makes to e cannot affect
                    // the iteration.
                    val snapshot = HashSet<k4.g_2>(registry.e)

                    // Moves the record from f into e, then runs e() on the record and on each
                    // earlier record.
                    registry.f.remove(record)
                    registry.e.add(record)

                    val key: f_2? = record.f
                    val keyListener = key?.a

                    // Drop the map entry unless the record's listener reports true from j()
                    if (keyListener == null || !keyListener.`val$a`.j())
                    {
                        if (record.f?.a() != null)
                        {
                            registry.g.remove(record.f?.a())
                        }
                    }

                    registry.e(record)

                    val iterator = snapshot.iterator()

                    while (iterator.hasNext())
                    {
                        val pending = iterator.next()
                        registry.e(pending)
                    }
                }
                return
            }
            20 ->
            {
                // Registers the listener with the event manager and decides whether a local listen
                // and/or a watch connection must start. A new query gets
                // INITIALIZE_LOCAL_LISTEN_AND_REQUIRE_WATCH_CONNECTION when the listener's a() is
                // true, and INITIALIZE_LOCAL_LISTEN_ONLY otherwise.
                val eventManager: EventManager = (target as SyncEngine).j
                val queryListener: QueryListener = argument as QueryListener

                val queryKey: Query = queryListener.a

                var onlineStateRecommendation: EventManager.ListenerSetupAction = EventManager.ListenerSetupAction.NO_ACTION_REQUIRED

                var queryListeners: EventManager.QueryListenersInfo? = eventManager.b.get(queryKey)

                if (queryListeners != null)
                {
                    val iterator = queryListeners.a.iterator()

                    // Scans the existing listeners. If any of them returns true from a(), the
                    // action stays NO_ACTION_REQUIRED. The action becomes
                    // REQUIRE_WATCH_CONNECTION_ONLY only when none of them does and the new
                    // listener does.
                    while (true)
                    {
                        if (iterator.hasNext())
                        {
                            if (iterator.next().a())
                            {
                                break
                            }
                            continue
                        }

                        if (queryListener.a())
                        {
                            onlineStateRecommendation = EventManager.ListenerSetupAction.REQUIRE_WATCH_CONNECTION_ONLY
                        }

                        break
                    }
                }
                else
                {
                    queryListeners = EventManager.QueryListenersInfo()

                    eventManager.b.put(queryKey, queryListeners)

                    onlineStateRecommendation = if (queryListener.a())
                    {
                        EventManager.ListenerSetupAction.INITIALIZE_LOCAL_LISTEN_AND_REQUIRE_WATCH_CONNECTION
                    }
                    else
                    {
                        EventManager.ListenerSetupAction.INITIALIZE_LOCAL_LISTEN_ONLY
                    }
                }

                // The listener is added after the action is chosen in every case, so the scan
                // above never sees the listener itself.
                queryListeners.a.add(queryListener)

                val onlineState: OnlineState = eventManager.d

                // The new listener takes the manager's current online state before any snapshot
                // check.
                queryListener.e = onlineState

                val snapshot: ViewSnapshot? = queryListener.f

                var raisedEvent: Boolean = false

                // A listener that already holds a snapshot is passed to d() unless its d flag is
                // set. If d() reports an event, c() runs and the hardAssert below then fails, so a
                // new listener must not raise an event at this point.
                if (snapshot != null)
                {
                    if (queryListener.d)
                    {
                        raisedEvent = false
                    }
                    else
                    {
                        raisedEvent = queryListener.d(snapshot, onlineState)
                    }


                    if
                    (
                        raisedEvent
                    )
                    {
                        queryListener.c(queryListener.f)
                        raisedEvent = true
                    }
                    else
                    {
                        raisedEvent = false
                    }
                }


                util.Assertions.hardAssert("onOnlineStateChanged() shouldn't raise an event for brand-new listeners.", !raisedEvent)

                val viewSnapshot: ViewSnapshot? = queryListeners.b

                // If the query already has a snapshot, it is offered to the new listener through
                // b(), and eventManager.b() runs only when b() returns true.
                if (viewSnapshot != null && queryListener.b(viewSnapshot))
                {
                    eventManager.b()
                }

                val syncEngine: SyncCoordinator = eventManager.a

                // This follows the declaration order of ListenerSetupAction's constants, so reordering them
                // changes which branch runs. Ordinals other than 0 to 2 do nothing.
                when (onlineStateRecommendation.ordinal)
                {
                    // Ordinals 0 and 1 differ only in the boolean passed to d().
                    0 ->
                    {
                        syncEngine.d(queryKey, true)
                    }
                    1 ->
                    {
                        syncEngine.d(queryKey, false)
                    }
                    2 ->
                    {
                        syncEngine.a("listenToRemoteStore")

                        util.Assertions.hardAssert("This is the first listen to query: %s", syncEngine.c.containsKey(queryKey), queryKey)
                        // Target data is allocated for the query's i() form and handed to
                        // remoteStore.d().
                        val targetData: TargetData = syncEngine.localStore.a(queryKey.i())
                        syncEngine.remoteStore.d(targetData)
                    }
                }

                return
            }
            21 ->
            {
                // A disabled network only produces a log message; it does not fail the task, which
                // waits on the latest batch like any other.
                val pendingWritesTask = argument as TaskCompletionSource<Any?>
                val engine: SyncEngine = target as SyncEngine
                val syncEngine: SyncCoordinator = engine.coordinator

                if (!syncEngine.remoteStore.networkEnabled)
                {
                    Logger.debug("F", "The network is disabled. The task returned by 'awaitPendingWrites()' will not complete until the network is enabled.")
                }

                val batchId = syncEngine.localStore.mutationQueue.c()


                // A c() result of -1 completes the task at once with null. Any other id parks the
                // task until that batch is handled.
                if (batchId == -1)
                {
                    pendingWritesTask.setResult(null)
                }
                else
                {
                    // Waiters on the same batch share one list, created on first use. For example,
                    // two calls made while 7 is the latest id both land in
                    // pendingWritesCallbacks[7].
                    val pendingWritesCallbacks = syncEngine.pendingWritesCallbacks

                    if (!pendingWritesCallbacks.containsKey(batchId))
                    {
                        pendingWritesCallbacks[batchId] = ArrayList()
                    }

                    (pendingWritesCallbacks[batchId] as MutableList<Any?>).add(pendingWritesTask)
                }

                return
            }
            22 ->
            {
                // Handles a server-side close. It logs at debug level for an OK status and at warn
                // level otherwise, then moves the stream to Error with that status, even when the
                // status is OK.
                val observer = target as AbstractStream.StreamObserver
                val status = argument as Status

                val stream: AbstractStream = observer.`this$0`
                if (status.isOk)
                {
                    // Formatting the identity hash with %x tags each log line with the stream
                    // instance it came from.
                    Logger.debug(stream::class.java.simpleName, "(%x) Stream closed.", System.identityHashCode(stream))
                }
                else
                {
                    Logger.warn(stream::class.java.simpleName, "(%x) Stream closed with status: %s.", System.identityHashCode(stream), status)
                }

                // The stream must report d() as true; otherwise hardAssert fails before the state
                // changes.
                util.Assertions.hardAssert("Can't handle server close on non-started stream!", stream.d())
                stream.a(StreamState.Error, status)
                return
            }
            23 ->
            {
                val listener = argument as w4.a_2.a_3
                val owner: x_2 = target as x_2

                // Wraps the owner and listener in an a3.c_2 built with type 14 and hands it to
                // owner.b.a() instead of running it here.
                val task = a3.c_2(
                    14,
                    owner as Any?,
                    listener as Any?
                )

                owner.b.a(task)

                return
            }
            24 ->
            {
                val resultSource = argument as TaskCompletionSource<Any?>
                val callable: Callable<*> = target as Callable<*>

                // A successful call sets the result once. On failure the exception is stored in
                // the source and also rethrown wrapped in RuntimeException, so the executor
                // running this Runnable sees it too.
                try
                {
                    val result = callable.call()

                    resultSource.setResult(result)
                }
                catch (e:Exception)
                {
                    resultSource.setException(e)
                    throw RuntimeException(e)
                }

                return
            }
            25 ->
            {
                val runnable = argument as Runnable
                val queue: v3.p_2 = target as v3.p_2
                runnable.run()
                // The permit on b is released only after runnable returns normally.
                queue.b.release()
                return
            }
            else ->
            {
                // Any type outside 0 to 25 lands here, so an unexpected type fails at this cast
                // unless the target is an x5.e_2.
                val source: x5.e_2 = target as x5.e_2
                val text = argument as String

                val pdf = source.b

                // Passes the source itself back to b() together with the text.
                pdf.b(source, text)
                return
            }
        }
    }
}
