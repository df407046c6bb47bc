package vn.norsato.seenow.tv

import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import testing.BackendStandIn
import java.io.File
import kotlin.system.exitProcess

/**
 * The start command (README, "Start"): the app under Robolectric against the backend stand-in.
 * Prints what the screen shows and saves it as a PNG, then reads TV-remote keys from standard
 * input, one a line (up, down, left, right, center, back, a digit, or text to type), and after
 * each prints and saves the screen again, until the input ends.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class Launcher {
    @Test
    fun run() {
        println("backend stand-in: " + BackendStandIn.start())
        val screens = File(System.getProperty("start.screens", "target/screens"))
        val app = AppDriver().launch().settle()
        var step = 0
        show(app, File(screens, "screen-%02d.png".format(step)))
        val input = System.`in`.bufferedReader()
        while (app.current != null) {
            val line = input.readLine() ?: break
            if (!app.press(line)) continue
            step++
            println("\n< $line")
            show(app.settle(), File(screens, "screen-%02d.png".format(step)))
        }
    }

    private fun show(app: AppDriver, file: File) {
        println(app.describe())
        app.screenshot(file)?.let { println("screenshot: ${it.absolutePath}") }
    }

    companion object {
        @JvmStatic
        fun main(args: Array<String>) {
            val result = JUnitCore().run(Launcher::class.java)
            result.failures.forEach { System.err.println(it.trace) }
            exitProcess(if (result.wasSuccessful()) 0 else 1)
        }
    }
}
