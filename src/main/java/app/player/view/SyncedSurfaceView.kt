/*
 * SurfaceView that, only on API 34, marks the shared pending SurfaceSyncGroup ready after each
 * dispatchDraw pass and then clears it from the shared state.
 */
package app.player.view

import android.content.Context
import android.graphics.Canvas
import android.os.Build
import android.view.SurfaceView
import android.window.SurfaceSyncGroup
import androidx.compose.runtime.MutableState

internal class SyncedSurfaceView(
    context: Context,
    val syncGroupState: MutableState<SurfaceSyncGroup?>,
) : SurfaceView(context) {

    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)
        // This is the same API level that kind 0 of MultiActionLambda checks; on other versions
        // the state is left alone.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.UPSIDE_DOWN_CAKE)
            return
        // Release the pending sync group once this frame has been drawn
        syncGroupState.value?.markSyncReady()
        // Clearing the state stops a later draw from marking the same group ready a second time.
        syncGroupState.value = null
    }
}
