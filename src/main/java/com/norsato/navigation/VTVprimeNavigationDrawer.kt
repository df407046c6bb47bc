package com.norsato.navigation

import android.content.Context
import android.graphics.Rect
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.menu2.DpadKeyListener
import app.menu2.DrawerFocusAction
import app.menu2.DrawerMenuAction
import app.menu2.MenuData
import app.menu2.MenuSection
import app.menu2.MenuState
import app.image.loadImage
import coil.transform.CircleCropTransformation
import kotlin.jvm.internal.Ref
import vn.norsato.seenow.tv.R

/**
 * The left navigation drawer of the main screen: the profile row, search, the server's side-nav
 * menus at fixed positions (1 and 2, then the four order rows for 3 to 6) and settings. It shows
 * icons only until one of its rows takes the focus, then expands to show the titles; moving right
 * (or back) collapses it and hands the focus to the content through [listener].
 */
class VTVprimeNavigationDrawer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    /** What the host does when a menu is chosen or the drawer gives the focus back. */
    interface Listener {
        fun onMenuSelected(menu: MenuData)
        fun onDrawerClosed()
    }

    val binding: NavigationDrawerBinding = NavigationDrawerBinding.inflate(LayoutInflater.from(context), this)

    var listener: Listener? = null

    /** The server's menus, as [setMenus] got them. */
    var menus: List<MenuData> = emptyList()
        private set

    /** Every row's menu: search, the server's menus, settings and profile. */
    var menuItems: List<MenuData> = emptyList()
        private set

    /** The avatar image URL of the signed-in user; empty or null shows the initials instead. */
    var userName: String? = null
    var initialName: String? = null
    var gradientColors: Pair<Int, Int>? = null

    var currentState: MenuState = MenuState.NORMAL
        private set
    var isOpen: Boolean = false
        private set
    var pendingRefresh: Boolean = false
        private set

    private var signedIn = false
    private var selectedSection: MenuSection? = null

    /** One debounce clock for all the rows' keys. */
    private val keyClock = Ref.LongRef()

    init {
        orientation = VERTICAL
        val f = { kind: Int -> DrawerFocusAction(this, kind) }
        val m = { kind: Int -> DrawerMenuAction(this, kind) }
        with(binding) {
            listen(viewProfile, null, f(24), f(20), f(23))
            listen(viewSearch, f(15), f(17), f(22), f(18))
            listen(viewItem1, f(24), f(25), f(26), f(13))
            listen(viewItem2, f(21), f(29), m(0), m(1))
            listen(viewOrder1, m(2), m(3), m(4), f(0))
            listen(viewOrder2, f(1), f(2), f(3), f(4))
            listen(viewOrder3, f(5), f(6), f(7), f(8))
            listen(viewOrder4, f(9), f(11), f(12), f(10))
            listen(viewSetting, f(14), f(19), f(16), f(23))
        }
        setSignIn(false)
        setMenus(emptyList())
        setExpanded(false)
    }

    private fun listen(row: View, up: (() -> Any)?, down: (() -> Any)?, enter: (() -> Any)?, close: (() -> Any)?) {
        row.setOnKeyListener(DpadKeyListener(up, down, enter, close, null, close, keyClock))
        row.setOnClickListener { enter?.invoke() }
        row.setOnFocusChangeListener { _, hasFocus -> if (hasFocus) setMenuState(MenuState.FOCUS) }
    }

    /**
     * Fills the rows: search first, then the server's menus at positions 1 to 6 (rows without a menu
     * are hidden), settings and profile last.
     */
    fun setMenus(menus: List<MenuData>) {
        this.menus = menus
        menuItems = listOf(fixedMenu(MenuSection.SEARCH, R.string.common_lbl_menu_search)) + menus +
            listOf(
                fixedMenu(MenuSection.SETTINGS, R.string.common_lbl_menu_settings),
                fixedMenu(MenuSection.PROFILE, R.string.drawer_account),
            )
        with(binding) {
            bindRow(viewSearch, menuItems.find { it.nav == MenuSection.SEARCH })
            bindRow(viewItem1, menus.getOrNull(0))
            bindRow(viewItem2, menus.getOrNull(1))
            bindRow(viewOrder1, menus.getOrNull(2))
            bindRow(viewOrder2, menus.getOrNull(3))
            bindRow(viewOrder3, menus.getOrNull(4))
            bindRow(viewOrder4, menus.getOrNull(5))
            bindRow(viewSetting, menuItems.findLast { it.nav == MenuSection.SETTINGS })
            viewProfile.tag = menuItems.findLast { it.nav == MenuSection.PROFILE }
        }
        selectedSection?.let { setSelectedMenu(it) }
    }

    private fun fixedMenu(section: MenuSection, title: Int) =
        MenuData(section.name.lowercase(), context.getString(title), "", section)

    private fun bindRow(row: View, menu: MenuData?) {
        row.tag = menu
        row.visibility = if (menu == null) GONE else VISIBLE
        if (menu == null) return
        row.findViewById<TextView>(R.id.drawer_title).text = menu.name
        val icon = row.findViewById<ImageView>(R.id.drawer_icon)
        if (menu.icon.isNotBlank()) {
            icon.loadImage(menu.icon, R.drawable.ic_drawer_menu)
        } else {
            icon.setImageResource(R.drawable.ic_drawer_menu)
        }
    }

    /**
     * Highlights the row of [section]; while the drawer holds the focus (or nothing does yet, as
     * when the screen opens), the focus moves onto that row.
     */
    fun setSelectedMenu(section: MenuSection) {
        selectedSection = section
        binding.rows.forEach { row ->
            row.isActivated = (row.tag as? MenuData)?.nav == section ||
                (row === binding.viewProfile && section == MenuSection.PROFILE)
        }
        if (hasFocus() || rootView.findFocus() == null) requestMenuFocus()
    }

    fun setSignIn(isSignedIn: Boolean) {
        signedIn = isSignedIn
        binding.viewProfile.findViewById<TextView>(R.id.drawer_title)
            .setText(if (isSignedIn) R.string.drawer_account else R.string.drawer_sign_in)
        updateAvatar(currentState)
    }

    /** Shows the avatar image when there is one, else the initials on their gradient, else the default icon. */
    fun updateAvatar(state: MenuState) {
        val avatar = userName
        val initials = initialName
        val gradient = gradientColors
        when {
            signedIn && !avatar.isNullOrEmpty() -> {
                binding.txtInitialName.visibility = GONE
                binding.imgAvatar.loadImage(avatar, R.drawable.ic_drawer_avatar) { it.transformations(CircleCropTransformation()) }
            }
            signedIn && !initials.isNullOrEmpty() && gradient != null -> {
                binding.imgAvatar.setImageDrawable(
                    GradientDrawable(GradientDrawable.Orientation.TL_BR, intArrayOf(gradient.first, gradient.second))
                        .apply { shape = GradientDrawable.OVAL }
                )
                binding.txtInitialName.text = initials
                binding.txtInitialName.visibility = VISIBLE
            }
            else -> {
                binding.txtInitialName.visibility = GONE
                binding.imgAvatar.setImageResource(R.drawable.ic_drawer_avatar)
            }
        }
        binding.viewProfile.isSelected = state == MenuState.FOCUS
    }

    fun setMenuState(state: MenuState) {
        currentState = state
        setExpanded(state == MenuState.FOCUS)
    }

    /** Expanded, the rows show their titles; collapsed, only their icons. */
    fun setExpanded(expanded: Boolean) {
        isOpen = expanded
        if (!expanded) currentState = MenuState.NORMAL
        binding.rows.forEach { it.findViewById<View>(R.id.drawer_title).visibility = if (expanded) VISIBLE else GONE }
        updateAvatar(currentState)
        if (!expanded) DrawerFocusAction(this, 27).invoke()
    }

    /** The focus given to the drawer as a whole (the window's first focus) goes to the chosen menu's row. */
    override fun onRequestFocusInDescendants(direction: Int, previouslyFocusedRect: Rect?): Boolean =
        chosenRow()?.requestFocus(direction, previouslyFocusedRect)
            ?: super.onRequestFocusInDescendants(direction, previouslyFocusedRect)

    private fun chosenRow(): View? = binding.rows.firstOrNull { it.isActivated && it.visibility == VISIBLE }

    /** Gives the focus to the selected row (the first visible one when none is selected). */
    fun requestMenuFocus() {
        val row = chosenRow() ?: binding.rows.first { it.visibility == VISIBLE }
        row.requestFocus()
    }

    /** Chooses the home menu. */
    fun goHome() {
        val home = menuItems.find { it.nav == MenuSection.HOME } ?: return
        setSelectedMenu(home.nav)
        listener?.onMenuSelected(home)
    }

    /** Back to the home menu (a subscription flow that ends asks for it). */
    fun backToHome() {
        goHome()
    }

    /**
     * Chooses the selected menu again, so that its screen reloads (after a sign-in); while the drawer
     * is open this waits until it collapses.
     */
    fun refresh() {
        if (isOpen) {
            pendingRefresh = true
            return
        }
        pendingRefresh = false
        updateAvatar(currentState)
        val section = selectedSection ?: return
        menuItems.find { it.nav == section }?.let { listener?.onMenuSelected(it) }
    }
}
