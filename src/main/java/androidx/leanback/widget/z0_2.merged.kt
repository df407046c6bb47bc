/*
 * Keeps seven untyped slots, a to g, whose roles depend on the constructor. The view constructor
 * holds a scene root, a title view, two inflated transitions and two scenes whose enter actions
 * call back into this object. The data constructor holds four sources, two stores and a debouncer.
 * Both set g first.
 */
package androidx.leanback.widget

import android.transition.Scene
import android.transition.TransitionInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.view.menu.f_2
import session.ProfileProvider
import source.DataSource
import store.DataStore
import timing.Debouncer

/**
 * The library constructors R8 merged into z0_2 (leanback's TitleHelper with its two scenes, and a
 * debounced store over four sources): nothing in the app builds them (leanback builds its own TitleHelper).
 */
class z0_2 {
    var a: Any? = null
    var b: Any? = null
    var c: Any? = null
    var d: Any? = null
    var e: Any? = null
    var f: Any? = null
    var g: Any? = null

    constructor(sceneRoot: ViewGroup?, titleView: View?) {
        g = f_2(this)
        // Either null view throws before any slot except g is set.
        if (sceneRoot == null || titleView == null) {
            throw IllegalArgumentException("Views may not be null")
        }
        a = sceneRoot
        b = titleView
        c = TransitionInflater.from(sceneRoot.context).inflateTransition(2132148238)
        d = TransitionInflater.from(sceneRoot.context).inflateTransition(2132148237)
        val sceneWithTitle = Scene(sceneRoot)
        // Enter-action kinds 0 and 1 tell the scene kept in e from the one kept in f.
        sceneWithTitle.setEnterAction(y0_2(this, 0))
        e = sceneWithTitle
        val sceneWithoutTitle = Scene(sceneRoot)
        sceneWithoutTitle.setEnterAction(y0_2(this, 1))
        f = sceneWithoutTitle
    }

    constructor(
        firstSource: DataSource,
        secondSource: DataSource,
        thirdSource: DataSource,
        fourthSource: DataSource,
        firstStore: DataStore,
        secondStore: DataStore,
    ) {
        // The debounced callback gets this object, so it can read slots a to f, which are only
        // filled after this line.
        g = Debouncer.create(150, ProfileProvider(this, 4))
        a = firstSource
        b = secondSource
        c = thirdSource
        d = fourthSource
        e = firstStore
        f = secondStore
    }

}
