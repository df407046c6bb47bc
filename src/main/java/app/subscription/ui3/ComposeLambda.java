package app.subscription.ui3;

import android.support.v4.media.session.s_2;

import app.config.DefaultSettings;
import app.config.PlayerComposablesKt;
import app.config.VtvPrimeColor;
import app.device.auth.DeviceInfo;
import app.errors.EventWaitingInformation;
import app.log.MiscUtils;
import app.subscription3.ComposeHelpersKt;
import app.textinput.SwitchCallback;
import app.ui.CallKt;

import b0.W_2;
import b0.q;

import parcel.SerializerFactory;

import progress.Progress;

import util.ExtensionsKt;

import vn.norsato.seenow.tv.R;
import vn.norsato.seenow.tv.domain.model_v2.studio.StudioProfile;

public final class ComposeLambda implements X7.e_2 {
    /**
     * Cast differently in each case: a DeviceInfo, which may be null, for 0, a Progress for 1, a
     * Float for 2, a non-null EventWaitingInformation for 3, and a W_2 holding a Boolean
     * otherwise. A mismatched type throws ClassCastException.
     */
    public final Object info;
    /**
     * Selects the branch in invoke, and any value outside 0 to 3 falls through to the bookmark
     * icon.
     */
    public final int value;

    public ComposeLambda(Object obj, int i10) {
        this.value = i10;
        this.info = obj;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // obj is always cast to b0.m_2 and obj2 to Number, and every branch returns this same
        // I7.A_2.a object.
        I7.A_2 unit = I7.A_2.a;
        switch (this.value) {
            case 0:
                b0.m_2 composer = (b0.m_2) obj;
                // The body runs unless the low two bits of obj2 equal 2 and G() returns true. For
                // example, flags 6 give 6 & 3 = 2, so G() decides, while flags 0 or 1 always
                // render.
                if ((((Number) obj2).intValue() & 3) != 2 || !((q) composer).G()) {
                    DeviceInfo deviceInfo = (DeviceInfo) this.info;
                    String str2 = null;
                    String device;
                    // A null deviceInfo leaves device null, so the title falls back to the
                    // vs_unknown string.
                    if (deviceInfo != null) {
                        device = deviceInfo.name;
                    } else {
                        device = null;
                    }
                    q composerImpl = (q) composer;
                    // Each d0 call with a constant here is closed by a matching p(false) before
                    // the next d0 opens.
                    composerImpl.d0(-2048689888);
                    String str = device == null ? SerializerFactory.stringResource(R.string.vs_unknown, composerImpl) : device;
                    composerImpl.p(false);
                    composerImpl.d0(-2048686575);
                    // Builds the description from four parts joined by space-dash-space: the OS
                    // text, manufacturer, model and timezone, with each part replaced by
                    // vs_unknown when it is missing.
                    if (deviceInfo != null) {
                        StringBuilder builder = new StringBuilder();
                        String os = deviceInfo.os;
                        String osVersion = deviceInfo.osVersion;
                        I7.j_2 osPair = new I7.j_2(os, osVersion);
                        // The OS pair is kept only when both os and osVersion pass s_2.w. If
                        // either fails, the whole OS part becomes vs_unknown rather than showing
                        // the other half alone.
                        if (!s_2.w(os) || !s_2.w(osVersion)) {
                            osPair = null;
                        }
                        String osText;
                        if (osPair != null) {
                            osText = ExtensionsKt.concat((String) osPair.c, " ", (String) osPair.d);
                        } else {
                            osText = null;
                        }
                        builder.append(osText == null ? SerializerFactory.stringResource(R.string.vs_unknown, composerImpl) : osText)
                                .append(" - ");
                        String manufacturer = deviceInfo.manufacturer;
                        // An empty manufacturer counts as missing, the same as null, and model and
                        // timezone below follow the same rule.
                        if (manufacturer == null || manufacturer.length() <= 0) {
                            manufacturer = null;
                        }
                        builder.append(manufacturer == null ? SerializerFactory.stringResource(R.string.vs_unknown, composerImpl) : manufacturer)
                                .append(" - ");
                        String model = deviceInfo.model;
                        if (model == null || model.length() <= 0) {
                            model = null;
                        }
                        builder.append(model == null ? SerializerFactory.stringResource(R.string.vs_unknown, composerImpl) : model)
                                .append(" - ");
                        String timezone = deviceInfo.timezone;
                        if (timezone != null && timezone.length() > 0) {
                            str2 = timezone;
                        }
                        if (str2 == null) {
                            str2 = SerializerFactory.stringResource(R.string.vs_unknown, composerImpl);
                        }
                        // Example: with manufacturer empty, model X1 and timezone null, the result
                        // is the OS text, then the vs_unknown text, then X1, then the vs_unknown
                        // text again, separated by space-dash-space.
                        str2 = builder.append(str2).toString();
                    }
                    composerImpl.p(false);
                    composerImpl.d0(-2048686911);
                    // str2 is still null only when deviceInfo was null, and in that case the
                    // description becomes the vs_unknown text.
                    String description = str2 == null ? SerializerFactory.stringResource(R.string.vs_unknown, composerImpl) : str2;
                    composerImpl.p(false);
                    // The title and description go in as the fourth and fifth arguments.
                    MiscUtils.DisplayTitleAndDescription(0, 1, composerImpl, str, description, null);
                } else {
                    ((q) composer).X();
                }
                return unit;
            case 1:
                b0.m_2 composer2 = (b0.m_2) obj;
                if ((((Number) obj2).intValue() & 3) != 2 || !((q) composer2).G()) {
                    q composerImpl2 = (q) composer2;
                    composerImpl2.d0(5004770);
                    Progress progress = (Progress) this.info;
                    // A new SwitchCallback with code 19 is made only when h(progress) returns true
                    // or R() returns b0.l_2.a, and that new object is passed to o0. Otherwise the
                    // object R() returned is used as it is.
                    boolean zChanged = composerImpl2.h(progress);
                    Object objRememberedValue = composerImpl2.R();
                    if (zChanged || objRememberedValue == b0.l_2.a) {
                        objRememberedValue = new SwitchCallback(progress, 19);
                        composerImpl2.o0(objRememberedValue);
                    }
                    X7.a_2 onClick = (X7.a_2) objRememberedValue;
                    composerImpl2.p(false);
                    composerImpl2.d0(-349599260);
                    // The colors come from composerImpl2.j with DefaultSettings.DEFAULT_CONFIG and
                    // are cast to VtvPrimeColor, and only surfaceBrand is passed on to Switch.
                    VtvPrimeColor colors = (VtvPrimeColor) composerImpl2.j(DefaultSettings.DEFAULT_CONFIG);
                    composerImpl2.p(false);
                    CallKt.Switch(onClick, null, colors.surfaceBrand, 0.0f, 0L, 0, 0.0f, composerImpl2, 0);
                } else {
                    ((q) composer2).X();
                }
                return unit;
            case 2:
                b0.m_2 composer3 = (b0.m_2) obj;
                if ((((Number) obj2).intValue() & 3) != 2 || !((q) composer3).G()) {
                    q composerImpl3 = (q) composer3;
                    composerImpl3.d0(5004770);
                    Float f10 = (Float) this.info;
                    // Follows the same pattern as case 1, but keys on f10 through f, and the
                    // resulting SwitchCallback with code 27 becomes ProgressBar's second argument.
                    boolean zChanged2 = composerImpl3.f(f10);
                    Object objRememberedValue2 = composerImpl3.R();
                    if (zChanged2 || objRememberedValue2 == b0.l_2.a) {
                        objRememberedValue2 = new SwitchCallback(f10, 27);
                        composerImpl3.o0(objRememberedValue2);
                    }
                    X7.a_2 progressProvider = (X7.a_2) objRememberedValue2;
                    composerImpl3.p(false);
                    PlayerComposablesKt.ProgressBar(null, progressProvider, 0L, 0L, 0, composerImpl3, 0);
                } else {
                    ((q) composer3).X();
                }
                return unit;
            case 3:
                b0.m_2 composer4 = (b0.m_2) obj;
                if ((((Number) obj2).intValue() & 3) != 2 || !((q) composer4).G()) {
                    // eventName and description are passed straight through, and the image
                    // argument is studioProfile.selectedUrl, or null when studioProfile is null.
                    // This case makes no d0 call and passes composer4 itself.
                    EventWaitingInformation eventWaitingInformation = (EventWaitingInformation) this.info;
                    String eventName = eventWaitingInformation.eventName;
                    StudioProfile studioProfile = eventWaitingInformation.studioProfile;
                    ComposeHelpersKt.ProgramInfoCard(null, eventName, studioProfile != null ? studioProfile.selectedUrl : null, null, null, eventWaitingInformation.description, false, composer4, 0, 89);
                } else {
                    ((q) composer4).X();
                }
                return unit;
            default:
                b0.m_2 composer5 = (b0.m_2) obj;
                if ((((Number) obj2).intValue() & 3) != 2 || !((q) composer5).G()) {
                    q composerImpl4 = (q) composer5;
                    // The W_2 value picks the icon: true shows ic_bookmarked_last and false shows
                    // ic_bookmark_last. Each branch wraps its call in its own d0 constant and a
                    // p(false).
                    if (((Boolean) ((W_2) this.info).getValue()).booleanValue()) {
                        composerImpl4.d0(152530990);
                        s4.I_2.a(u2.c_2.H(R.drawable.ic_bookmarked_last, composerImpl4, 6), null, 0L, composerImpl4, B0.d_2.$stable | 48, 12);
                        composerImpl4.p(false);
                    } else {
                        composerImpl4.d0(152701366);
                        s4.I_2.a(u2.c_2.H(R.drawable.ic_bookmark_last, composerImpl4, 6), null, 0L, composerImpl4, B0.d_2.$stable | 48, 12);
                        composerImpl4.p(false);
                    }
                } else {
                    ((q) composer5).X();
                }
                return unit;
        }
    }
}
