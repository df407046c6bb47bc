package app.di

/**
 * The steps of the sign-in flow. LoginFlowController picks the step's fragment by ordinal and uses
 * the name as the fragment's tag, so the order is fixed.
 */
enum class PlanSource {
    INTRO,
    SELECT_OTP_CHANNELS,
    INPUT_PHONE,
    INPUT_OTP,
    INPUT_PASS,
    REGISTER_PASS,
}
