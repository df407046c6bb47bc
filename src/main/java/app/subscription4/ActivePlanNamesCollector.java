/*
 * Turns a state holder and a user profile into a new result that carries the holder's c value
 * together with the names of the profile's active subscription plans. invoke builds a fresh
 * instance for each call, stores both inputs in its fields and runs invokeSuspend at once.
 * invokeSuspend reads only those fields. It returns an I7.j_2 built from a new I7.m_2 and the
 * names list.
 */
package app.subscription4;

import app.content.SubscriptionStatus;
import java.util.ArrayList;
import java.util.List;
import vn.norsato.seenow.tv.domain.model.subscription.SubscriptionPlan;
import vn.norsato.seenow.tv.domain.model.subscription.UserSubscription;
import vn.norsato.seenow.tv.domain.model_v2.user_profile.UserProfileV2;

public final class ActivePlanNamesCollector extends O7.j_2 implements X7.f_2 {
    public final PlanSelectionViewModel viewModel;
    public I7.m_2 state;
    public UserProfileV2 profile;

    public ActivePlanNamesCollector(PlanSelectionViewModel viewModel, M7.c_2 continuation) {
        super(3, continuation);
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke(Object obj, Object profile, Object obj3) {
        I7.m_2 resultHolder = (I7.m_2) obj;
        UserProfileV2 userProfileV2 = (UserProfileV2) profile;
        // Building a new instance per call leaves this one's fields unset, so one collector can
        // serve every emission.
        ActivePlanNamesCollector activePlanNamesCollector =
                new ActivePlanNamesCollector(viewModel, (M7.c_2) obj3);
        activePlanNamesCollector.state = resultHolder;
        activePlanNamesCollector.profile = userProfileV2;
        return activePlanNamesCollector.invokeSuspend(I7.A_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        N7.a_2 coroutineSingletons = N7.a_2.COROUTINE_SUSPENDED;
        x9.a_2.K(obj);
        Object state = this.state.c;
        UserProfileV2 profile = this.profile;
        // This touches viewModel only to throw NullPointerException if it is null; nothing in it
        // is read.
        viewModel.getClass();
        Object userSubscriptions = profile.subscriptions;
        ArrayList arrayList = new ArrayList();

        // 1. Lọc danh sách gói cước, chỉ giữ gói ACTIVE
        for (Object obj4 : (Iterable) userSubscriptions) {
            // The status is compared by identity with the enum constant, so a null status just
            // fails the test.
            if (((UserSubscription) obj4).status == SubscriptionStatus.ACTIVE) {
                arrayList.add(obj4);
            }
        }

        List<UserSubscription> activeSubs = arrayList;
        ArrayList names = new ArrayList<>();

        // 2. Duyệt danh sách và xử lý bóc tách tên gói
        for (UserSubscription subscription : activeSubs) {
            SubscriptionPlan subPlan = subscription.subscriptionPlan;

            // A subscription with no plan, or with a plan whose name is null, is skipped. For
            // example, ACTIVE "Basic", ACTIVE with a null plan and a non-ACTIVE "Pro" yield
            // ["Basic"]. Order and duplicates are kept.
            String name = subPlan != null ? subPlan.name : null;

            if (name != null) {
                names.add(name);
            }
        }

        // 3. Trả về cặp gồm kết quả và danh sách tên gói
        return new I7.j_2(new I7.m_2(state), names);
    }
}
