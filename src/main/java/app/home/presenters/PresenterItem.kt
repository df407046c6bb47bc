package app.home.presenters

/** An item of the button cards (the watch-list and option cards), shown by its title. */
interface PresenterItem {
    val title: String
}
