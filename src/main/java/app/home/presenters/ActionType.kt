package app.home.presenters

/** The action rows a content page adds to its content rows. */
enum class ActionType {
    ERROR,
    LOGIN_CTA,
    SUBSCRIPTION_CTA,
}
