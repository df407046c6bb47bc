/*
 * Creates content-type holders for a fixed list of autofill hint strings once, when the class is
 * first initialized. Only three results are kept, in PASSWORD, EMAIL_ADDRESS and PHONE_NUMBER. The
 * return values of all the other createContentType calls are discarded, so those calls matter only
 * through whatever createContentType does apart from returning. INSTANCE is a single eagerly built
 * instance.
 */
package app.autofill;

import app.subscription3.ComposeHelpersKt;

public final class AutofillHints {
    /**
     * Static initializers run in textual order, so this instance exists before the static block
     * below creates any hint.
     */
    public static final AutofillHints INSTANCE = new AutofillHints();
    public static final PlanHolder PASSWORD;
    public static final PlanHolder EMAIL_ADDRESS;
    public static final PlanHolder PHONE_NUMBER;

    static {
        // Reading any one of the three constants runs this whole block. Every listed hint is
        // therefore created even when only one field is used. The strings are passed exactly as
        // written, so their spelling is what createContentType receives.
        ComposeHelpersKt.createContentType("username");
        PASSWORD = ComposeHelpersKt.createContentType("password");
        EMAIL_ADDRESS = ComposeHelpersKt.createContentType("emailAddress");
        ComposeHelpersKt.createContentType("newUsername");
        ComposeHelpersKt.createContentType("newPassword");
        ComposeHelpersKt.createContentType("postalAddress");
        ComposeHelpersKt.createContentType("postalCode");
        ComposeHelpersKt.createContentType("creditCardNumber");
        ComposeHelpersKt.createContentType("creditCardSecurityCode");
        ComposeHelpersKt.createContentType("creditCardExpirationDate");
        ComposeHelpersKt.createContentType("creditCardExpirationMonth");
        ComposeHelpersKt.createContentType("creditCardExpirationYear");
        ComposeHelpersKt.createContentType("creditCardExpirationDay");
        ComposeHelpersKt.createContentType("addressCountry");
        ComposeHelpersKt.createContentType("addressRegion");
        ComposeHelpersKt.createContentType("addressLocality");
        ComposeHelpersKt.createContentType("streetAddress");
        ComposeHelpersKt.createContentType("extendedAddress");
        ComposeHelpersKt.createContentType("extendedPostalCode");
        ComposeHelpersKt.createContentType("personName");
        ComposeHelpersKt.createContentType("personGivenName");
        ComposeHelpersKt.createContentType("personFamilyName");
        ComposeHelpersKt.createContentType("personMiddleName");
        ComposeHelpersKt.createContentType("personMiddleInitial");
        ComposeHelpersKt.createContentType("personNamePrefix");
        ComposeHelpersKt.createContentType("personNameSuffix");
        // Only the general phone-number hint is kept; the finer phone hints after it are created
        // and dropped.
        PHONE_NUMBER = ComposeHelpersKt.createContentType("phoneNumber");
        ComposeHelpersKt.createContentType("phoneNumberDevice");
        ComposeHelpersKt.createContentType("phoneCountryCode");
        ComposeHelpersKt.createContentType("phoneNational");
        ComposeHelpersKt.createContentType("gender");
        ComposeHelpersKt.createContentType("birthDateFull");
        ComposeHelpersKt.createContentType("birthDateDay");
        ComposeHelpersKt.createContentType("birthDateMonth");
        ComposeHelpersKt.createContentType("birthDateYear");
        ComposeHelpersKt.createContentType("smsOTPCode");
    }

}
