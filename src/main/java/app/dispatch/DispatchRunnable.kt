/*
 * Executes a single deferred action selected by taskId, casting the untyped target and payload
 * fixed at construction to whatever that branch expects. A caller must pair each id with matching
 * objects, or run() fails with a cast exception before any work is done. The branches cover font
 * callbacks, App Check token persistence, constraint listeners, one-shot deferred values,
 * thread-priority wrappers, task completion, messaging token deletion, Firestore credential, view
 * and reachability changes, channel resets and Flutter event delivery. Any id outside 0 to 25
 * falls through to the upload-result branch. Instances hold no shared state beyond the three
 * constructor values.
 */
package app.dispatch

import android.graphics.Typeface
import android.os.Bundle
import android.os.Process
import android.os.StrictMode
import android.util.Log
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.N_2
import androidx.fragment.app.d_2
import com.google.android.gms.common.internal.Preconditions
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import com.google.firebase.crashlytics.internal.common.CrashlyticsCore
import com.google.firebase.firestore.FirebaseFirestoreException
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.G_2
import com.google.firebase.messaging.t_2
import com.google.firebase.messaging.v_2
import com.google.firebase.storage.A_2
import io.flutter.plugin.common.EventChannel
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugins.firebase.analytics.FlutterFirebaseAnalyticsPlugin
import io.flutter.plugins.firebase.crashlytics.FlutterFirebaseCrashlyticsPlugin
import io.flutter.plugins.firebase.firestore.FlutterFirebaseFirestorePlugin
import io.flutter.plugins.firebase.firestore.GeneratedAndroidFirebaseFirestore
import io.flutter.plugins.firebase.firestore.streamhandler.TransactionStreamHandler
import io.flutter.plugins.webviewflutter.JavaScriptChannel
import java.util.Arrays
import java.util.concurrent.Callable
import org.json.JSONException
import org.json.JSONObject
import events.BridgeEvent
import events.EventBridge
import core.OnlineState
import core.SyncEngine
import local.DocumentReference
import local.IndexManagerStart
import local.LocalStore
import local.TargetChange
import local.TargetData
import constraints.ConstraintListener
import appcheckstore.AppCheckStorageHolder
import appcheckstore.StoredAppCheckToken
import appcheck.AppCheckToken
import components.Deferred
import inject.DeferredValue
import executors.PriorityTask
import executors.ResultSetter
import logging.Logger
import steps.Session
import steps.Step
import printing.Uploader
import trackers.ConstraintTracker
import auth.Credential
import model.DocumentKey
import mutation.Mutation
import mutation.MutationBatch
import callbacks.MutationQueueStart
import remote.ConnectivityTimeout
import remote.GrpcCallProvider
import remote.ReachabilityState
import remote.RemoteStore
import rpc.Callback
import lifecycle.LifecycleForwarder
import util.Assertions

// Runs one of several deferred operations, chosen by `taskId`, on `target` with `payload`.
class DispatchRunnable(
    private val taskId: Int,
    private val target: Any?,
    private val payload: Any?
) : Runnable {
    /**
     * The generic casts below (lists, maps and TaskCompletionSource types) are erased at runtime,
     * so a wrong element or result type is only noticed later, where the value is used.
     */
    @Suppress("UNCHECKED_CAST")
    override fun run() {
        // Each branch reads target and payload once and does not fall through to another branch.
        when (taskId) {
            0 -> {
                val callback = target as FontRequests.Callback
                val typeface = payload as Typeface
                callback.onFontLoaded(typeface)
            }
            1 -> {
                val holder = target as AppCheckStorageHolder
                val storage = holder.storage
                val token = payload as AppCheckToken
                val preferences = storage.sharedPreferences
                // A stored token is written as JSON with token, receivedAt and expiresIn; any
                // other token is written through tokenString(). The TOKEN_TYPE value records which
                // of the two formats the APP_CHECK_TOKEN key holds.
                if (token is StoredAppCheckToken) {
                    val editor = preferences.get().edit()
                    var serialized: String? = null
                    try {
                        val json = JSONObject()
                        json.put("token", token.token)
                        json.put("receivedAt", token.receivedAt)
                        json.put("expiresIn", token.expiresIn)
                        serialized = json.toString()
                    } catch (e: JSONException) {
                        Log.e("S2.b", "Could not serialize token: " + e.message)
                    }
                    // Both keys go through one editor, so apply() stores them together and
                    // asynchronously.
                    editor.putString("com.google.firebase.appcheck.APP_CHECK_TOKEN", serialized)
                        .putString("com.google.firebase.appcheck.TOKEN_TYPE", "DEFAULT_APP_CHECK_TOKEN")
                        .apply()
                } else {
                    preferences.get().edit()
                        .putString("com.google.firebase.appcheck.APP_CHECK_TOKEN", token.tokenString())
                        .putString("com.google.firebase.appcheck.TOKEN_TYPE", "UNKNOWN_APP_CHECK_TOKEN")
                        .apply()
                }
            }
            2 -> {
                val list = target as List<*>
                val constraintTracker = payload as ConstraintTracker
                // The tracker's currentState is read once per listener, and each element must be a
                // ConstraintListener or the cast throws partway through the list.
                for (listener in list) {
                    (listener as ConstraintListener).onConstraintChanged(constraintTracker.currentState)
                }
            }
            3 -> {
                val deferred = target as Deferred
                val deferredValue = payload as DeferredValue
                val obj = Deferred.EMPTY_DELEGATE
                // provide() may succeed only once: after a first run, delegate is no longer
                // EMPTY_DELEGATE and a second run throws here before touching the handler.
                if (deferred.delegate !== obj) {
                    throw IllegalStateException("provide() can be called only once.")
                }
                // Taking the handler, clearing it and installing the value happen under the
                // deferred's monitor, so the handler is taken exactly once; it is then invoked
                // outside the lock.
                val handler = synchronized(deferred) {
                    val deferredValueListener = deferred.handler
                    deferred.handler = null
                    deferred.delegate = deferredValue
                    deferredValueListener
                }
                handler.handle(deferredValue)
            }
            4 -> {
                val priorityTask = target as PriorityTask
                // The wrapper's priority is applied to whichever thread executes this, before the
                // wrapped runnable runs; a null threadPolicy leaves the thread's current
                // StrictMode policy as it is.
                Process.setThreadPriority(priorityTask.threadPriority)
                val strictMode = priorityTask.threadPolicy
                if (strictMode != null) {
                    StrictMode.setThreadPolicy(strictMode)
                }
                (payload as Runnable).run()
            }
            5 -> {
                val lazy = target as Callable<*>
                val resultSetter = payload as ResultSetter
                val taskSource = resultSetter.owner
                // The callable's return value completes the owner's task; any Exception it throws
                // fails the task instead, so the task is settled either way unless an Error
                // escapes.
                try {
                    taskSource.setResult(lazy.call())
                } catch (e: Exception) {
                    taskSource.setException(e)
                }
            }
            6 -> {
                val operation = target as N_2.c_2
                val effect = payload as d_2.g_2
                // Level 2 equals Log.VERBOSE, the level of the message logged below.
                if (FragmentManager.isLoggingEnabled(2)) {
                    Log.v("FragmentManager", "Transition for operation $operation has completed")
                }
                operation.c(effect)
            }
            7 -> {
                val fragment = target as N_2
                val listener = payload as N_2.b_2
                fragment.b.remove(listener)
                fragment.c.remove(listener)
            }
            8 -> {
                val crashlyticsCore = target as CrashlyticsCore
                val map = payload as Map<*, *>
                CrashlyticsCore.h(crashlyticsCore, map)
            }
            9 -> {
                val crashlyticsCore = target as CrashlyticsCore
                CrashlyticsCore.d(crashlyticsCore, payload as String)
            }
            10 -> {
                val firebaseMessaging = target as FirebaseMessaging
                val taskCompletionSource = payload as TaskCompletionSource<Void?>
                try {
                    // Sends a request flagged with delete=1 and scope "*", then blocks in
                    // Tasks.await until it finishes; Tasks.await rejects calls on the main thread,
                    // so this branch must run on a background thread.
                    val messagingRpc = firebaseMessaging.d
                    val messagingRequest = Bundle()
                    messagingRequest.putString("delete", "1")
                    Tasks.await(messagingRpc.a(messagingRpc.c(v_2.b(messagingRpc.a), "*", messagingRequest)))
                    val store = FirebaseMessaging.e(firebaseMessaging.c)
                    val subtype = firebaseMessaging.f()
                    val b = v_2.b(firebaseMessaging.a)
                    // The cached entry is removed only after the remote request succeeds; commit()
                    // writes synchronously while the store's monitor is held. If anything above
                    // throws, the entry stays and the task fails.
                    synchronized(store) {
                        val key = G_2.a(subtype, b)
                        val edit = store.a.edit()
                        edit.remove(key)
                        edit.commit()
                    }
                    // A null result is how success is reported for a Void task.
                    taskCompletionSource.setResult(null as Void?)
                } catch (e: Exception) {
                    taskCompletionSource.setException(e)
                }
            }
            11 -> {
                val taskCompletionSource = payload as TaskCompletionSource<Any?>
                val tokenTask = target as t_2
                try {
                    // Same settle-either-way pattern: the value returned by c() or its exception
                    // completes the task.
                    taskCompletionSource.setResult(tokenTask.c())
                } catch (e: Exception) {
                    taskCompletionSource.setException(e)
                }
            }
            12 -> {
                val storageListeners = target as A_2
                val listener = payload
                Preconditions.h(listener)
                // The listener leaves all three collections inside one synchronized block.
                synchronized(storageListeners.c.a) {
                    storageListeners.b.remove(listener)
                    storageListeners.a.remove(listener)
                    LifecycleForwarder.INSTANCE.remove(listener)
                }
            }
            13 -> {
                val taskCompletionSource = payload as TaskCompletionSource<Void?>
                val firebaseAnalyticsPlugin = target as FlutterFirebaseAnalyticsPlugin
                FlutterFirebaseAnalyticsPlugin.g(taskCompletionSource, firebaseAnalyticsPlugin)
            }
            14 -> {
                val crashlyticsPlugin = target as FlutterFirebaseCrashlyticsPlugin
                val taskCompletionSource = payload as TaskCompletionSource<Void?>
                FlutterFirebaseCrashlyticsPlugin.h(crashlyticsPlugin, taskCompletionSource)
            }
            15 -> {
                val pigeonApp = target as GeneratedAndroidFirebaseFirestore.FirestorePigeonFirebaseApp
                val result = payload as GeneratedAndroidFirebaseFirestore.Result<Void>
                FlutterFirebaseFirestorePlugin.A(pigeonApp, result)
            }
            16 -> {
                val eventSink = target as EventChannel.EventSink
                val map = payload as HashMap<String, Any?>
                TransactionStreamHandler.a(eventSink, map)
            }
            17 -> {
                val javaScriptChannel = target as JavaScriptChannel
                val log = payload as String
                JavaScriptChannel.a(javaScriptChannel, log)
            }
            18 -> {
                val session = target as Session
                val step = payload as Step
                // The step's action runs first, then it becomes currentStep, then afterStep runs;
                // if the action throws, currentStep keeps the previous step and afterStep is
                // skipped.
                step.action.run()
                session.currentStep = step
                session.afterStep.run()
            }
            19 -> {
                val holder = target as EventBridge.Holder
                val bridge = holder.source
                // The sink is read from the bridge when this runs, not when the event was created;
                // if the bridge has no sink, the non-null cast throws.
                val eventSink = bridge.eventSink as EventChannel.EventSink
                val bridgeEvent = payload as BridgeEvent
                eventSink.success(bridgeEvent)
            }
            20 -> {
                val result = target as MethodChannel.Result
                val jsonString = payload as String
                // The JSON text is passed to the method channel result as a plain string,
                // unparsed.
                result.success(jsonString)
            }
            21 -> {
                val eventSink = target as EventChannel.EventSink
                val text = payload as String
                // For text "hi" the sink receives the map {type=token, text=hi}.
                val map = mapOf(
                    "type" to "token",
                    "text" to text
                )
                eventSink.success(map)
            }
            22 -> {
                val syncEngine = target as SyncEngine
                // The coordinator must already exist; otherwise the hard assert fails before the
                // credential is logged or stored.
                Assertions.hardAssert("SyncEngine not yet initialized", syncEngine.coordinator != null)
                val arrayList = arrayOfNulls<Any>(1)
                val credential = payload as Credential
                arrayList[0] = credential.uid
                Logger.debug("FirestoreClient", "Credential changed. Current user: %s", *arrayList)
                val syncCoordinator = syncEngine.coordinator
                // The new credential is always stored; when it equals the current user, the
                // user-switch work below is skipped and only the stream restart may run.
                val userUnchanged = syncCoordinator.currentUser.equals(credential)
                syncCoordinator.currentUser = credential
                if (!userUnchanged) {
                    val pendingWritesCallbacks = syncCoordinator.pendingWritesCallbacks
                    val iterator = pendingWritesCallbacks.entries.iterator()
                    while (iterator.hasNext()) {
                        val next = iterator.next()
                        // Every pending waitForPendingWrites task, across all entries, fails with
                        // CANCELLED because the current user changed.
                        for (taskCompletionSource in next.value as List<TaskCompletionSource<*>>) {
                            val code = FirebaseFirestoreException.Code.CANCELLED
                            taskCompletionSource.setException(FirebaseFirestoreException("'waitForPendingWrites' task is cancelled due to User change.", code))
                        }
                    }
                    // Clearing the map drops the tasks that were just failed, so later write
                    // processing does not reach them again.
                    pendingWritesCallbacks.clear()
                    val localStore = syncCoordinator.localStore
                    // Reading the batches before switchUser captures the old user's queued writes;
                    // the read after the two start transactions captures the new user's.
                    val batchesForDocumentMutations = localStore.mutationQueue.getAllMutationBatches()
                    localStore.switchUser(credential)
                    val start = IndexManagerStart(localStore, 1)
                    val p0 = localStore.persistence
                    // IndexManager is started before the MutationQueue, each in its own
                    // persistence transaction, and both after the store has switched user.
                    p0.runTransaction("Start IndexManager", start)
                    p0.runTransaction("Start MutationQueue", MutationQueueStart(localStore, 9))
                    val nextMutationBatches = localStore.mutationQueue.getAllMutationBatches()
                    // Collects the keys touched by either user's batches: if the old user had a
                    // write on doc A and the new user one on doc B, d ends as {A, B}. insert
                    // returns the set to keep, so d is reassigned each time.
                    var d = DocumentKey.EMPTY_KEY_SET
                    val iterator2 = Arrays.asList(batchesForDocumentMutations, nextMutationBatches).iterator()
                    while (iterator2.hasNext()) {
                        val iterator3 = (iterator2.next() as List<*>).iterator()
                        while (iterator3.hasNext()) {
                            val iterator4 = (iterator3.next() as MutationBatch).mutations.iterator()
                            while (iterator4.hasNext()) {
                                val key = (iterator4.next() as Mutation).key
                                d = d.insert(key)
                            }
                        }
                    }
                    val changeBuffer = localStore.localDocuments
                    // Documents for those keys are read from the store as the new user sees them
                    // and emitted, so views drop the old user's writes and show the new user's.
                    syncCoordinator.emitChanges(changeBuffer.getDocuments(d), null)
                }
                val remoteStore = syncCoordinator.remoteStore
                // Streams restart only while the network is enabled: online state goes to UNKNOWN
                // and both backoffs are reset so the streams reconnect under the new credential
                // without waiting on delays built up earlier.
                if (remoteStore.networkEnabled) {
                    Logger.debug("RemoteStore", "Restarting streams for new credential.")
                    remoteStore.networkEnabled = false
                    remoteStore.stopStreams()
                    val onlineStateTracker = remoteStore.onlineStateTracker
                    onlineStateTracker.updateState(OnlineState.UNKNOWN)
                    remoteStore.writeStream.resetBackoff()
                    remoteStore.watchStream.resetBackoff()
                    remoteStore.startStreams()
                }
            }
            23 -> {
                val localStore = target as LocalStore
                val targetList = payload as ArrayList<TargetChange>
                val localViewChanges = targetList.iterator()
                while (localViewChanges.hasNext()) {
                    val obj = localViewChanges.next()
                    // Each change applies to one target; its added and removed keys become
                    // references paired with that targetId.
                    val targetId = obj.targetId
                    val addedKeys = obj.addedKeys
                    val referenceSet = localStore.localViewReferences
                    // byKey and byTarget get the same reference each time; insert returns the set
                    // to keep, so both fields are reassigned.
                    for (key in addedKeys) {
                        val reference = DocumentReference(key, targetId)
                        referenceSet.byKey = referenceSet.byKey.insert(reference)
                        referenceSet.byTarget = referenceSet.byTarget.insert(reference)
                    }
                    val removed = obj.removedKeys
                    // Removed keys are reported to the persistence reference delegate first, then
                    // dropped from the in-memory reference set in a second pass.
                    for (key in removed) {
                        localStore.persistence.getReferenceDelegate().removeReference(key)
                    }
                    for (key in removed) {
                        val reference = DocumentReference(key, targetId)
                        referenceSet.byKey = referenceSet.byKey.remove(reference)
                        referenceSet.byTarget = referenceSet.byTarget.remove(reference)
                    }
                    val targetIsPending: Boolean = obj.pending
                    // Only a non-pending change moves the target's limbo-free snapshot version;
                    // pending targets keep their stored TargetData.
                    if (!targetIsPending) {
                        val targetData = localStore.targetDataById.get(targetId)
                        // Passing targetId lets the assertion message name the unknown target.
                        Assertions.hardAssert("Can't set limbo-free snapshot version for unknown target: %s", targetData != null, targetId)
                        val snapshotVersion = targetData.snapshotVersion
                        // Builds a copy that repeats snapshotVersion in both version slots, so the
                        // limbo-free version now equals the target's current snapshot version.
                        val data = TargetData(targetData.query, targetData.targetId, targetData.sequenceNumber, targetData.purpose, snapshotVersion, snapshotVersion, targetData.resumeToken, targetData.expectedCount)
                        localStore.targetDataById.put(targetId, data)
                        // The in-memory map is always updated, but the target cache is written
                        // only when shouldPersistTargetData reports that the old and new data
                        // differ enough.
                        if (LocalStore.shouldPersistTargetData(targetData, data, null)) {
                            localStore.targetCache.updateTargetData(data)
                        }
                    }
                }
            }
            24 -> {
                val grpcCallProvider = target as GrpcCallProvider
                Logger.debug("GrpcCallProvider", "connectivityAttemptTimer elapsed. Resetting the channel.")
                // Any running attempt timer is cancelled and cleared first, so an earlier timer
                // cannot also fire after the channel reset.
                if (grpcCallProvider.connectivityAttemptTimer != null) {
                    Logger.debug("GrpcCallProvider", "Clearing the connectivityAttemptTimer")
                    grpcCallProvider.connectivityAttemptTimer.cancel()
                    grpcCallProvider.connectivityAttemptTimer = null
                }
                val callback = payload as Callback
                val connectivityTimeout = ConnectivityTimeout(grpcCallProvider, callback, 1)
                val queue = grpcCallProvider.asyncQueue
                // The reset itself runs later as a task on the provider's async queue, with the
                // caller's callback.
                queue.enqueue(connectivityTimeout)
            }
            25 -> {
                val remoteStore = target as RemoteStore
                val state = payload as ReachabilityState
                val reachable = state.equals(ReachabilityState.REACHABLE)
                val onlineStateTracker = remoteStore.onlineStateTracker
                // Streams restart unless the reachability change agrees with the known state:
                // REACHABLE while ONLINE or UNREACHABLE while OFFLINE does nothing, while
                // REACHABLE while OFFLINE restarts, and only if the network is enabled.
                if ((!reachable || !onlineStateTracker.state.equals(OnlineState.ONLINE))
                    && (!state.equals(ReachabilityState.UNREACHABLE) || !onlineStateTracker.state.equals(OnlineState.OFFLINE))
                    && remoteStore.networkEnabled
                ) {
                    Logger.debug("RemoteStore", "Restarting streams for network reachability change.")
                    remoteStore.networkEnabled = false
                    remoteStore.stopStreams()
                    onlineStateTracker.updateState(OnlineState.UNKNOWN)
                    remoteStore.writeStream.resetBackoff()
                    remoteStore.watchStream.resetBackoff()
                    remoteStore.startStreams()
                }
            }
            else -> {
                // This branch handles every id outside 0 to 25, negative ones included.
                val uploader: Uploader = target as Uploader
                val printJob = uploader.printJob
                // Success needs a print job that exists and is completed; a missing job counts as
                // failure.
                val isSuccess = printJob != null && printJob.isCompleted
                // The payload must be a non-null Exception, and its message may be null, in which
                // case the callback receives a null error message.
                val errorMessage = (payload as Exception).message
                uploader.callback.onResult(uploader, isSuccess, errorMessage)
            }
        }
    }
}
