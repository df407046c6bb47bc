/*
 * Packs many unrelated one-argument lambdas into one Function1 and picks the body by the
 * constructor index. Each branch casts p1 to the type it expects, so a wrong argument throws
 * ClassCastException. The branches draw a dark gradient overlay, read rich-text html, give no-op
 * transitions, measure text deletion distances, build a ScrollerPosition, expand link styles, list
 * process-text activities, declare JSON element descriptors, format map entries and unwrap
 * Contexts.
 */
package app.subscription.ui2

import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.SpanStyle
import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.pm.PackageManager
import app.navigation.NavigationInitializer
import app.model.RichTextBlockResponse
import app.model.ServiceFactory
import app.json.element.LazyDescriptor
import app.json.element.ValueBase
import app.json.internal.RemoveSavedContinuation
import app.semantics.FocusTarget
import app.semantics.SemanticsKeys
import app.textcommand.TextOffsetRange
import app.textfield.PreparedSelection
import app.textinput.ScrollerPosition
import app.textinput.breakFinderOrNull
import app.textinput.followingBreakOffset
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder

/**
 * index is fixed per instance. Any index not matched below, including negative or above 28, falls
 * to the else branch, which expects a Context.
 */
class SwitchLambda(private val index : Int) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
       return when(index){
           // Draws three full-size rectangles, each filled with a gradient of the same near-black
           // colour. Later layers paint over earlier ones, and the branch returns Unit.
           0-> with(p1 as DrawScope) {
               val C = Color(0xFF050506)
               val w = size.width
               val h = size.height
               val bl1 = listOf(
                   0.0f to C.copy(alpha = 0.0f),
                   0.49f to C.copy(alpha = 0.24f),
                   0.79f to C.copy(alpha = 0.6f),
                   1.0f to C.copy(alpha = 0.6f)
               )
               // Radial layer centred at 76% of the width and 55% of the height, with a radius
               // equal to the width. On a 1000x2000 canvas the centre is (760, 1100). Alpha climbs
               // from 0 at the centre to 0.6 from 79% of the radius outward.
               drawRect(
                   brush = Brush.radialGradient(
                       *bl1.toTypedArray(),
                       center = Offset(w * 0.76f,h * .55f),
                       radius = w
                   )
               )
               val bl2 = listOf(
                   0.0f to C.copy(alpha = 0.0f),
                   0.6f to C.copy(alpha = 0.0f),
                   1.0f to C.copy(alpha = 1.0f)
               )
               // An infinite endY makes the gradient run to the bottom of the drawn area. It stays
               // clear over the top 60%, then darkens to fully opaque at the bottom edge.
               drawRect(
                   brush = Brush.verticalGradient(
                       *bl2.toTypedArray(),
                       startY = 0.0f,
                       endY = Float.POSITIVE_INFINITY
                   )
               )
               val bl3 = listOf(
                   0.26f to C.copy(alpha = 0.0f),
                   0.51f to C.copy(alpha = 0.38f),
                   0.93f to C.copy(alpha = 0.60f),
                   1.0f to C.copy(alpha = 0.60f),
               )
               // The centre sits above the top edge, at -30% of the height, so only the lower part
               // of the circle reaches the canvas. Offsets before 0.26 take the first stop's clear
               // colour.
               drawRect(
                   brush = Brush.radialGradient(
                       *bl3.toTypedArray(),
                       center = Offset(w * 0.7f,h * -0.3f),
                       radius = w
                   )
               )
           }
           // Indexes 1 to 4 all return the html of a RichTextBlockResponse.
           1,2,3,4 ->{

               (p1 as RichTextBlockResponse).html
           }
           // Indexes 5, 10, 11 and 12 ignore p1 and return Unit.
           5-> Unit
           // Indexes 6 and 8 give no enter animation, and 7 and 9 below give no exit animation.
           6,8->{

               EnterTransition.None

           }

           7,9->{

               ExitTransition.None

           }
           10-> Unit

           11-> Unit

           12-> Unit
           13->{
               val u = p1 as PreparedSelection
               val start = u.textValue.text
               val selection = u.selection
               // The low 32 bits of the packed selection Long are used as the caret offset.
               val lastOffset = (selection and 0xffffffffL).toInt()
               // -1 marks a caret at offset 0, where nothing precedes it; the branch then returns
               // null.
               val offsetBefore = if (lastOffset > 0) {
                   val breakIterator = breakFinderOrNull()
                   if (breakIterator == null) {
                       var before = lastOffset
                       if (before > 0) {
                           // Steps back one code point, so a surrogate pair counts as a single
                           // character.
                           before = Character.offsetByCodePoints(start, lastOffset, -1)
                       }
                       before
                   } else {
                       // Searches from one before the caret. A negative result means no break was
                       // found, and the code falls back to the one-code-point step.
                       var before = breakIterator.precedingBreakOffset(start, lastOffset - 1)
                       if (before < 0) {
                           before = lastOffset
                           if (before > 0) {
                               before = Character.offsetByCodePoints(start, lastOffset, -1)
                           }
                       }
                       before
                   }
               } else -1
               if (offsetBefore != -1) {
                   // The first value is the distance back from the caret. For "hello" with the
                   // caret at 5 and no break finder, the step gives 4, so the result is
                   // TextOffsetRange(1, 0).
                   TextOffsetRange((u.selection and 0xffffffffL).toInt() - offsetBefore, 0)
               } else null
           }
           14->{
               val u = p1 as PreparedSelection
               val  start = u.textValue.text
               val selection = u.selection
               val lastOffset = (selection and 0xffffffffL).toInt()
               // -1 means no following break. With the caret at 3 and the next break at 4, the
               // result is TextOffsetRange(0, 1).
               val offsetAfter = followingBreakOffset(lastOffset, start)
               if (offsetAfter != -1) {
                   TextOffsetRange(0, offsetAfter - (u.selection and 0xffffffffL).toInt())
               } else null
           }
           15->{
               val u = p1 as PreparedSelection
               // Indexes 15 to 18 repeat this shape using the word and line boundaries of
               // PreparedSelection. Backward targets go in the first value and forward targets in
               // the second, and a null boundary yields null.
               val start = u.previousWordOffset()
               if (start != null) {
                   TextOffsetRange((u.selection and 0xffffffffL).toInt() - start.toInt(), 0)
               } else null
           }
           16->{
               val u = p1 as PreparedSelection
               val start = u.nextWordOffset()
               if (start != null) {
                   TextOffsetRange(0, start.toInt() - (u.selection and 0xffffffffL).toInt())
               } else null
           }
           17->{
               val u = p1 as PreparedSelection
               val start = u.lineStartOffset()
               if (start != null) {
                   TextOffsetRange((u.selection and 0xffffffffL).toInt() - start.toInt(), 0)
               } else null
           }
           18->{
               val u = p1 as PreparedSelection
               val start = u.lineEndOffset()
               if (start != null) {
                   TextOffsetRange(0, start.toInt() - (u.selection and 0xffffffffL).toInt())
               } else null
           }
           19->{
               // p1 must be a two-element list. Index 0 is the Float passed to ScrollerPosition,
               // and index 1 is a Boolean where true selects Vertical and false Horizontal.
               val vertical = p1 as List<Any?>
               val start = vertical[1] as Boolean
               val orientation = if (start) {
                   Orientation.Vertical
               } else {
                   Orientation.Horizontal
               }
               val end = vertical[0] as Float
               ScrollerPosition(orientation, end)
           }

           20-> {
                // A range whose item is a LinkAnnotation with at least one style set is expanded
                // into itself plus a SpanStyle range over the same start and end. That span uses
                // styles.style, or an empty SpanStyle when only the focused, hovered or pressed
                // styles exist. Every other range comes back alone in a one-element list.
                val e = p1 as AnnotatedString.Range<*>
                if (e.item is LinkAnnotation){
                    val linkAnnotation = (e.item as LinkAnnotation).styles
                    if (linkAnnotation != null && (linkAnnotation.style != null || linkAnnotation.focusedStyle != null || linkAnnotation.hoveredStyle != null || linkAnnotation.pressedStyle != null)){
                        val spanStyle = (e.item as LinkAnnotation).styles?.style
                        listOf(
                            e,
                            AnnotatedString.Range(
                                spanStyle ?: SpanStyle(), e.start, e.end
                            )
                        )
                    }else{
                       listOf(e)
                    }
                }else{
                   listOf(e)
                }
           }
           21->{

               (p1 as FocusTarget).set(SemanticsKeys.Marker, Unit)
           }
           22->{
               val context = p1 as Context

                // Lists the activities that accept ACTION_PROCESS_TEXT for plain text.
                val i = Intent()
                    .setAction(Intent.ACTION_PROCESS_TEXT)
                    .setType("text/plain")
                context.packageManager.queryIntentActivities(i, 0)
                    .filter {
                        // && binds tighter than ||, so this keeps activities from this app's own
                        // package, plus exported ones that need no permission or whose permission
                        // this app already holds.
                        context.packageName == it.activityInfo.packageName ||
                            it.activityInfo.exported &&
                            (it.activityInfo.permission == null ||
                                context.checkSelfPermission(it.activityInfo.permission!!) ==
                                PackageManager.PERMISSION_GRANTED)
                    }
           }
           23->{
               // Declares five elements that are not optional and carry no annotations; their
               // order fixes the element indexes at 0 to 4. Each descriptor is built lazily from
               // ServiceFactory 1 to 5.
               val d : ClassSerialDescriptorBuilder = p1 as ClassSerialDescriptorBuilder

               d.element("JsonPrimitive", LazyDescriptor(ServiceFactory(1)), emptyList(), false)
               d.element("JsonNull", LazyDescriptor(ServiceFactory(2)), emptyList(), false)
               d.element("JsonLiteral", LazyDescriptor(ServiceFactory(3)), emptyList(), false)
               d.element("JsonObject", LazyDescriptor(ServiceFactory(4)), emptyList(), false)
               d.element("JsonArray", LazyDescriptor(ServiceFactory(5)), emptyList(), false)
           }
           24->{

               // appendKey writes the key into sb, then a colon and the value's toString follow.
               val it =p1 as Map.Entry<String,ValueBase>
               val key = it.key
               val value = it.value
               val sb = StringBuilder()
               RemoveSavedContinuation.appendKey(key,sb)
               sb.append(':').append(value)
               sb.toString()
           }
           25,26 ->{
                val context = p1 as Context
                // Indexes 25, 26 and 28 return the base context of a ContextWrapper, or null for
                // any other Context.
                val baseContext = (context as? ContextWrapper)?.baseContext
               baseContext
           }
           27->{

               // Ignores p1 and creates a new NavigationInitializer on every call.
               NavigationInitializer()
           }
           28->{
               val context = p1 as Context
               val baseContext = (context as? ContextWrapper)?.baseContext
               baseContext
           }
           else->{
               // Returns the Context as an Activity, or null when it is not one.
               val context = p1 as Context
               context as? Activity
               }
        }
    }
}
