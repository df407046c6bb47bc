package toast

/**
 * The player's one-shot event when the number dialed matches no channel (app.player4.ViewModelAction
 * kind 3, the dialer's last callback): the dialed number is dismissed; the screen shows no notice for it.
 */
object CastToastDismiss
