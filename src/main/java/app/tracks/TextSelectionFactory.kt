/*
 * Dispatches on caseIndex to one of two behaviours over untyped arguments. Case 0 starts the
 * activity described by a ResolveInfo with the selected part of some text as an
 * ACTION_PROCESS_TEXT request. Cases 1 and 2 share one composable-style path that folds each
 * parameter's change state into the incoming bits, asks the composer whether to run, and then
 * either forwards to DrmTodayClient.render or skips the group.
 */
package app.tracks

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import androidx.compose.runtime.Composer
import androidx.media3.common.TrackGroup
import androidx.media3.common.Tracks
import androidx.media3.common.b_2
import app.audio.AudioTrack
import app.executor.DrmTodayClient
import app.resources.Modifier
import app.text.ColorPalette
import app.ui.compose.SourceReader
import io.obvibex.player.model.SubtitleTrack

/**
 * Five-argument callback whose behaviour is picked by [caseIndex]: sending selected text to a
 * PROCESS_TEXT activity or invoking a composable (its subtitle and audio track kinds are app.tracks.TrackFactory).
 */
class TextSelectionFactory(
    val caseIndex: Int
): (Any?, Any?, Any?, Any?, Any?) -> Any? {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?, p5: Any?): Any? {
        when(this.caseIndex){
            0 -> {
                // The casts throw ClassCastException if a caller passes arguments in another order
                // or of other types.
                val context: Context = p1 as Context
                val resolveInfo: ResolveInfo = p2 as ResolveInfo
                val readOnly: Boolean = p3 as Boolean
                val text: CharSequence = p4 as CharSequence
                val selection: ColorPalette = p5 as ColorPalette

                // The packed value supplies start and end offsets; subSequence throws
                // IndexOutOfBoundsException if they fall outside the text or if start exceeds end.
                val selectedChars = text.subSequence(
                    ColorPalette.startOf(selection.packed),
                    ColorPalette.endOf(selection.packed)
                )
                val selectedText = selectedChars.toString()
                // Hand the selected text to the chosen PROCESS_TEXT activity
                val baseIntent = Intent()
                val actionIntent = baseIntent.setAction(Intent.ACTION_PROCESS_TEXT)
                val typedIntent = actionIntent.setType("text/plain")
                val readOnlyIntent = typedIntent.putExtra(Intent.EXTRA_PROCESS_TEXT_READONLY, readOnly)

                val activityInfo: ActivityInfo = resolveInfo.activityInfo
                // Setting the class name makes the intent explicit, so it is delivered straight to
                // the activity described by resolveInfo.
                val targetIntent = readOnlyIntent.setClassName(activityInfo.packageName, activityInfo.name)
                targetIntent.putExtra(Intent.EXTRA_PROCESS_TEXT, selectedText)
                context.startActivity(targetIntent)

                return Unit
            }
            1, 2 -> {
                val modifier: Modifier = p1 as Modifier
                val source: SourceReader = p2 as SourceReader
                val onAction: () -> Unit = p3 as () -> Unit
                val composer: Composer = p4 as Composer
                val changed: Int = p5 as Int

                // Compose change-tracking bits for each of the three parameters
                val modifierBits = changed and 6
                // Each parameter owns two state bits (6 for modifier, 48 for source, 384 for
                // onAction). When both are zero, the composer is asked, by equality or, when bit 8
                // or 64 is set for modifier or source, by identity. The lower bit of the pair then
                // marks unchanged and the upper bit marks changed.
                val withModifier = if (modifierBits == 0) {
                    val unstableModifier = changed and 8
                    val modifierChanged = if (unstableModifier == 0) {
                        composer.changed(modifier)
                    }else{
                        composer.changedInstance(modifier)
                    }
                    when(modifierChanged){
                        true -> 4
                        else -> 2
                    } or changed
                }else{
                    changed
                }

                val sourceBits = withModifier and 48
                val withSource = if (sourceBits == 0) {
                    val unstableSource = withModifier and 64
                    val sourceChanged = if (unstableSource == 0) {
                        composer.changed(source)
                    }else{
                        composer.changedInstance(source)
                    }
                    withModifier or when(sourceChanged){
                        true -> 32
                        else -> 16
                    }
                }else{
                    withModifier
                }

                val actionBits = withSource and 384
                val withAction = if (actionBits == 0) {
                    // onAction is always compared by identity, with no equality path.
                    val actionChanged = composer.changedInstance(onAction)
                    when(actionChanged){
                        true -> 256
                        else -> 128
                    } or withSource
                }else{
                    withSource
                }

                // With caller bits 1024 and all three parameters unchanged, withAction is 1170 and
                // this is false; a changed modifier sets 4 instead of 2, giving 1172, which masks
                // to 1168 and makes it true.
                val parametersChanged = (withAction and 1171) != 1170
                val forceFlag = withAction and 1
                val shouldRun = composer.shouldExecute(
                    forceFlag,
                    parametersChanged
                )
                when{
                    shouldRun -> {
                        // Masking with 1022 clears bit 0 and everything above bit 9 before the
                        // bits go on to render.
                        val passedBits = withAction and 1022
                        DrmTodayClient.render(
                            modifier,
                            source,
                            onAction,
                            composer,
                            passedBits
                        )
                    }
                    else -> composer.skipToGroupEnd()
                }

                return Unit
            }
        }
        // Reached only for indices other than 0, 1 and 2, since both of those branches return
        // Unit.
        return null
    }
}
