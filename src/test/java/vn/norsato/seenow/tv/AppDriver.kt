package vn.norsato.seenow.tv

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.os.Looper
import android.view.KeyCharacterMap
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.test.platform.app.InstrumentationRegistry
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.io.File
import java.io.FileOutputStream
import java.time.Duration

/**
 * Runs the app's activities under Robolectric the way the system would: starts the launcher
 * activity, lets time pass while the app works, starts the activities it asks for, closes the ones
 * it finishes, and hands TV-remote keys to the one in front.
 */
class AppDriver {
    private val stack = ArrayList<ActivityController<out Activity>>()

    /** For an activity started for a result: the request's intent, answered to the one below when it finishes. */
    private val resultRequests = HashMap<Activity, Intent>()

    /** The activity in front, or null once the app has closed. */
    val current: Activity?
        get() = stack.lastOrNull()?.get()

    /** Starts the activity the manifest names as the TV (or phone) launcher. */
    fun launch(): AppDriver {
        // A TV has no touch screen: focus shows and moves from the first frame on.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false)
        val application = RuntimeEnvironment.getApplication()
        val launcher = listOf(Intent.CATEGORY_LEANBACK_LAUNCHER, Intent.CATEGORY_LAUNCHER).firstNotNullOfOrNull { category ->
            val intent = Intent(Intent.ACTION_MAIN).addCategory(category).setPackage(application.packageName)
            application.packageManager.resolveActivity(intent, 0)?.activityInfo?.name?.let { intent to it }
        } ?: error("The manifest names no launcher activity")
        start(launcher.first.setClassName(application, launcher.second))
        return this
    }

    /**
     * Delivers an intent sent from outside the app (a Cast sender's LOAD, say) as the system would:
     * starts the activity the manifest names for it. Returns false when none takes it.
     */
    fun send(intent: Intent): Boolean {
        val application = RuntimeEnvironment.getApplication()
        val activity = application.packageManager.resolveActivity(intent.setPackage(application.packageName), 0)?.activityInfo ?: return false
        start(intent.setClassName(application, activity.name))
        return true
    }

    private fun start(intent: Intent) {
        val type = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
        // A singleTop activity in front gets the intent in its onNewIntent, as the system hands it.
        if (current?.javaClass == type && !current!!.isFinishing && current!!.packageManager.getActivityInfo(intent.component!!, 0).launchMode == ActivityInfo.LAUNCH_SINGLE_TOP) {
            stack.last().newIntent(intent)
            return
        }
        stack.lastOrNull()?.pause()?.stop()
        stack += Robolectric.buildActivity(type, intent).setup()
        // One that finished as it started this one closes behind it, as the system closes it.
        stack.dropLast(1).filter { it.get().isFinishing }.forEach { stack.remove(it); it.destroy() }
    }

    /**
     * Lets the app run, real time and looper time together, until what it shows has not changed
     * for [quietMillis] (at most [maxMillis]); a running clock's digits (a playing video's position)
     * are no change, or the player's controls would hide (5 s after the key) before the screen is shown.
     */
    fun settle(quietMillis: Long = 1500, maxMillis: Long = 20_000): AppDriver {
        val end = System.currentTimeMillis() + maxMillis
        var shown = ""
        var since = System.currentTimeMillis()
        while (System.currentTimeMillis() < end) {
            step(STEP_MILLIS)
            val now = describe().replace(Regex("\\d"), "0")
            if (now != shown) {
                shown = now
                since = System.currentTimeMillis()
            } else if (System.currentTimeMillis() - since >= quietMillis) {
                break
            }
        }
        return this
    }

    /**
     * Lets the app run on as a device would, its looper's clock going with real time, until [until]
     * holds or the app closes (the start command waiting for its next key).
     */
    fun runOn(until: () -> Boolean): AppDriver {
        var last = System.currentTimeMillis()
        while (current != null && !until()) {
            val now = System.currentTimeMillis()
            step(now - last)
            last = now
        }
        return this
    }

    /** Runs the looper [millis] on, then follows the activities started or finished meanwhile. */
    private fun step(millis: Long) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))
        Thread.sleep(STEP_MILLIS)
        followActivities()
        // Robolectric draws no frame: Compose content that changed without a layout request (a
        // lazy list's new items) is measured here, as a device's next frame would.
        current?.window?.decorView?.let { search.layOut(it) }
    }

    /** Starts what the app asked to start; closes what it finished, bringing back the one below. */
    private fun followActivities() {
        val application = shadowOf(RuntimeEnvironment.getApplication())
        while (true) {
            val intent = application.nextStartedActivity ?: break
            val request = stack.lastOrNull()?.get()?.let { shadowOf(it).nextStartedActivityForResult }?.intent
            if (intent.component != null) {
                start(intent)
                if (request != null) resultRequests[stack.last().get()] = request
            }
        }
        while (stack.isNotEmpty() && stack.last().get().isFinishing) {
            val finished = stack.removeAt(stack.size - 1).pause().stop()
            // As the system does: the result goes to the activity below before it resumes.
            val request = resultRequests.remove(finished.get())
            val below = stack.lastOrNull()
            if (request != null && below != null) {
                shadowOf(below.get()).receiveResult(request, shadowOf(finished.get()).resultCode, shadowOf(finished.get()).resultIntent)
            }
            finished.destroy()
            below?.restart()?.resume()
        }
    }

    /**
     * The root of the window in front: a dialog or popup window the activity opened over its own
     * (it takes the keys, as on a device), else the activity's.
     */
    private fun front(activity: Activity): View {
        val decor = activity.window.decorView
        val global = Class.forName("android.view.WindowManagerGlobal")
        val views = global.getDeclaredField("mViews").apply { isAccessible = true }.get(global.getMethod("getInstance").invoke(null))
        val roots = (views as List<*>).filterIsInstance<View>()
        return roots.drop(roots.indexOf(decor) + 1).lastOrNull { it.isAttachedToWindow && it.visibility == View.VISIBLE } ?: decor
    }

    /** What the activity in front shows (with its dialog's texts after its own): its texts in screen order, "> " marking the focused one. */
    fun describe(): String {
        val activity = current ?: return "(the app has closed)"
        val lines = mutableListOf("[${activity.javaClass.simpleName}]")
        describe(activity.window.decorView, false, lines)
        if (front(activity) !== activity.window.decorView) describe(front(activity), false, lines.apply { add("[dialog]") })
        val focused = front(activity).findFocus()
        lines += "focus: " + (focused?.let { "${it.javaClass.simpleName}${idName(it)}" } ?: "none")
        return lines.joinToString("\n")
    }

    private fun describe(view: View, inFocus: Boolean, lines: MutableList<String>) {
        if (view.visibility != View.VISIBLE) return
        val focused = inFocus || view.isFocused
        when {
            view is ViewRootForTest -> describe(view.semanticsOwner.unmergedRootSemanticsNode, false, lines)
            view is EditText -> lines += mark(focused) + "[${view.text.ifEmpty { view.hint ?: "" }}]"
            view is TextView && view.text.isNotBlank() -> lines += mark(focused) + view.text
        }
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) describe(view.getChildAt(i), focused, lines)
        }
    }

    private fun describe(node: SemanticsNode, inFocus: Boolean, lines: MutableList<String>) {
        val config = node.config
        val focused = inFocus || config.getOrNull(SemanticsProperties.Focused) == true
        val texts = config.getOrNull(SemanticsProperties.EditableText)?.let { listOf("[$it]") }
            ?: config.getOrNull(SemanticsProperties.Text)?.map { it.text }
            ?: emptyList()
        texts.filter { it.isNotBlank() }.forEach { lines += mark(focused) + it }
        node.children.forEach { describe(it, focused, lines) }
    }

    private fun mark(focused: Boolean) = if (focused) "> " else "  "

    private fun idName(view: View): String =
        if (view.id == View.NO_ID) "" else "#" + runCatching { view.resources.getResourceEntryName(view.id) }.getOrDefault(view.id.toString())

    /** Draws the activity in front into a PNG file. */
    fun screenshot(file: File): File? {
        val decor = current?.window?.decorView ?: return null
        if (decor.width == 0 || decor.height == 0) return null
        val bitmap = Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        decor.draw(canvas)
        // A dialog in front is drawn over the activity, centred as a dialog's window is.
        val top = front(current!!)
        if (top !== decor) {
            canvas.translate((decor.width - top.width) / 2f, (decor.height - top.height) / 2f)
            top.draw(canvas)
        }
        file.parentFile?.mkdirs()
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file
    }

    /**
     * One line of remote input: up, down, left, right, center, back, a digit, or any other text to
     * type. Returns false for a line it can't send.
     */
    fun press(line: String): Boolean {
        val key = KEYS[line.trim().lowercase()]
        return when {
            key != null -> {
                sendKey(key)
                true
            }
            line.isNotEmpty() -> {
                type(line)
                true
            }
            else -> false
        }
    }

    private fun sendKey(keyCode: Int) {
        val activity = current ?: return
        val decor = front(activity)
        val down = KeyEvent(KeyEvent.ACTION_DOWN, keyCode)
        val handled = decor.dispatchKeyEvent(down)
        decor.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, keyCode))
        val direction = DIRECTIONS[keyCode]
        if (!handled && direction != null) moveFocus(decor, direction)
    }

    /** The focus move the system makes when no view took the arrow key. */
    private fun moveFocus(decor: View, direction: Int) {
        val focused = decor.findFocus()
        if (focused == null) {
            decor.restoreDefaultFocus()
            return
        }
        val next = focused.focusSearch(direction)
        if (next != null && next != focused) {
            val rect = Rect()
            focused.getFocusedRect(rect)
            (decor as ViewGroup).offsetDescendantRectToMyCoords(focused, rect)
            decor.offsetRectIntoDescendantCoords(next, rect)
            if (next.requestFocus(direction, rect)) return
        }
        decor.dispatchUnhandledMove(focused, direction)
    }

    private fun type(text: String) {
        val events = KeyCharacterMap.load(KeyCharacterMap.VIRTUAL_KEYBOARD).getEvents(text.toCharArray())
        val decor = current?.let(::front) ?: return
        if (events != null) {
            events.forEach { decor.dispatchKeyEvent(it) }
        } else {
            (decor.findFocus() as? EditText)?.append(text)
        }
    }

    companion object {
        private const val STEP_MILLIS = 25L

        val KEYS = mapOf(
            "up" to KeyEvent.KEYCODE_DPAD_UP,
            "down" to KeyEvent.KEYCODE_DPAD_DOWN,
            "left" to KeyEvent.KEYCODE_DPAD_LEFT,
            "right" to KeyEvent.KEYCODE_DPAD_RIGHT,
            "center" to KeyEvent.KEYCODE_DPAD_CENTER,
            "back" to KeyEvent.KEYCODE_BACK,
        ) + (0..9).associate { "$it" to KeyEvent.KEYCODE_0 + it }

        private val DIRECTIONS = mapOf(
            KeyEvent.KEYCODE_DPAD_UP to View.FOCUS_UP,
            KeyEvent.KEYCODE_DPAD_DOWN to View.FOCUS_DOWN,
            KeyEvent.KEYCODE_DPAD_LEFT to View.FOCUS_LEFT,
            KeyEvent.KEYCODE_DPAD_RIGHT to View.FOCUS_RIGHT,
        )
    }
}
