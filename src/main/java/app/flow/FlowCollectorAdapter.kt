package app.flow

import android.view.View
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.isSpecified
import androidx.core.os.bundleOf
import androidx.lifecycle.viewModelScope
import app.coroutine.orDefault
import app.error.toActionItem
import app.login2.EdtError
import app.login2.PasscodeState
import app.login3.PassViewModel
import app.loginflow.NextStep
import app.menu.LocalMenuEntity
import app.menu2.MenuData
import app.menu2.MenuSection
import app.navigation.LoginScreen
import app.network.ApiException2
import app.network.GenericErrorResult
import otp2.ErrorState
import app.otp2.OtpUiState
import serializers.OffsetPagination
import app.redeem.ContentViewModel
import app.state.Failed
import app.state.Loaded
import app.submenu.SelectSubmenu
import app.submenu.SubmenuViewModel
import app.subscription.RedeemSubscription
import app.subscription.state.SubscriptionState
import app.subscription.state.SubscriptionViewModel
import app.subscription3.Pending
import app.subscription3.PlanSelectionViewModel
import app.subscription3.Required
import app.subscription3.SubscriptionPlanViewModel
import app.subscription4.ErrorOrSelectionReducer
import app.subscription4.InitialStateReducer
import app.subscription4.PackageViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharingCommand
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import java.io.Serializable
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.jvm.internal.Ref
import vn.norsato.seenow.tv.R
import vn.norsato.seenow.tv.domain.model_v2.content.Episode
import vn.norsato.seenow.tv.presentation.login.LoginActivity
import vn.norsato.seenow.tv.presentation.login.v2.otp_channels.OtpChannelsSelectionFragment
import vn.norsato.seenow.tv.presentation.login.v2.passcode.InputPassFragment

// Shared FlowCollector whose behaviour is selected by [caseIndex];
// any index not handled in [emit] forwards the value to [emitStart].
class FlowCollectorAdapter(
    val caseIndex: Int,
    val delegate: Any,
    val extra: Any,
) : FlowCollector<Any?> {

    /**
     * started becomes extra and targetFlow becomes delegate, matching the Ref-holding and
     * collector roles the other branches expect.
     */
    constructor(started: Serializable, targetFlow: FlowCollector<*>, caseIndex: Int) :
        this(
            caseIndex = caseIndex,
            delegate = targetFlow,
            extra = started,
        )

    override suspend fun emit(value: Any?) {
        when (caseIndex) {
            0 -> {
                val result = value as Result<OffsetPagination<Episode>>
                val episodes = result.getOrNull()
                val err = result.exceptionOrNull()
                val mapped = if (err == null) {
                    // The non-null assertion relies on a successful Result always carrying a page.
                    val filtered = episodes!!.data.filter {
                        // The bound is inclusive and falls back to 1 when pageFilter or its
                        // maxOffset is null, so offsets 0, 1, 2 keep 0 and 1.
                        it.offset <= ((extra as CallFactory).pageFilter?.maxOffset ?: 1)
                    }
                    Loaded(filtered)
                } else {
                    Failed(err.toActionItem())
                }
                (delegate as FlowCollector<Any?>).emit(mapped)
            }

            1 -> {
                val e = value as C.h_2
                val name = extra as L.g0_2
                val s = name.b
                val batch = delegate as t.G_2
                if (e is C.f_2 || e is C.b_2 || e is C.k) {
                    batch.a(e)
                } else if (e is C.g_2) {
                    batch.j(e.a)
                } else if (e is C.c_2) {
                    batch.j(e.a)
                } else if (e is C.l_2) {
                    batch.j(e.a)
                } else if (e is C.j_2) {
                    batch.j(e.a)
                }

                // Combine the flags of every interaction still held in the list
                var current = 0
                val items = batch.a
                var index = 0
                val n = batch.b
                // Only the first batch.b entries of batch.a are scanned. Flags are OR-ed, so a b_2
                // plus a k yields 1 or 4 = 5, and repeats of a type add nothing.
                while (index < n) {
                    when (items[index]) {
                        is C.f_2 -> { current = current or 2; index++ }
                        is C.b_2 -> { current = current or 1; index++ }
                        is C.k -> { current = current or 4; index++ }
                        else -> { index++ }
                    }
                }
                s.n(current)
            }

            2 -> {
                // The state is read from the StateFlow, not from the emitted value, so each
                // emission acts on the latest state.
                val state = (delegate as StateFlow<*>).value as OtpUiState
                val self = extra as OtpChannelsSelectionFragment
                if (state == OtpUiState.Idle) {
                    self.loginCallback?.showLoading()
                } else if (state is OtpUiState.Sent) {
                    val channel = state.channel
                    self.loginCallback?.hideLoading()
                    val tvError = self.binding.tvError
                    tvError.visibility = View.GONE
                    self.binding.tvError.setText(null as CharSequence?)
                    self.viewModel.isOtpSent = true
                    self.activityViewModel.loginCallback?.navigateTo(
                        LoginScreen.INPUT_OTP,
                        false,
                        bundleOf("OTP_CHANNEL_KEY" to channel)
                    )
                } else if (state is ErrorState) {
                    self.loginCallback?.hideLoading()
                    val tvError = self.binding.tvError
                    tvError.setVisibility(View.VISIBLE)
                    val msg = state.message
                    self.binding.tvError.setText(
                        if (msg != null) msg
                        else self.getString(R.string.gmopx_00057_error_user_unexpected_system_error)
                    )
                    self.triggerHaptic()
                }

                // Runs after every emission, whichever branch was taken, including none.
                val resetVm = self.viewModel
                resetVm.viewModelScope.launch {
                    resetVm.resetState()
                }
            }

            3 -> {
                val state = (delegate as StateFlow<*>).value as PasscodeState
                val self = extra as InputPassFragment
                if (state is PasscodeState.Loading) {
                    self.loginCallback?.showLoading()
                } else if (state is EdtError) {
                    self.loginCallback?.hideLoading()
                    val edt = self.binding.inputPass
                    edt.clear()
                    val msg = state.errorMessage
                    edt.setError(msg.orDefault(self.getString(R.string.passcode_incorrect)))
                    val tvHint = self.binding.tvHintLockedTemporaryinputIncorrectPC
                    tvHint.setText(self.getString(R.string.gmr02_51099))
                    edt.focusInput()
                } else if (state is PasscodeState.Finished) {
                    self.loginCallback?.onFinished()
                } else if (state is PasscodeState.Error) {
                    self.loginCallback?.hideLoading()
                    val msg = self.getString(R.string.gmr02_EXT0023_loginfailederror)
                    val edt = self.binding.inputPass
                    edt.setError(msg)
                    edt.focusInput()
                } else if (state is PasscodeState.Navigate) {
                    self.loginCallback?.hideLoading()
                    val act = self.activity
                    // Outside a LoginActivity the Navigate state only hides loading.
                    val loginAct = if (act is LoginActivity) act else null
                    if (loginAct != null) {
                        loginAct.navigate(NextStep)
                    }
                }

                // The passcode flow is set to Reset after every emission, including the one that
                // just handled Finished or Navigate.
                val passVm = (extra as InputPassFragment).passViewModel.value
                val resetPassVm = passVm as PassViewModel
                resetPassVm.passcodeFlow.value = PasscodeState.Reset
            }

            4 -> {
                val sourceFlow = value as p8.k
                val guard = delegate as A.b_2
                // compareAndSet lets only the first emission that finds the flag false launch the
                // block, even under concurrent emits; later values are ignored.
                if ((guard.d as AtomicBoolean).compareAndSet(false, true)) {
                    val scope = extra as o8.z_2
                    // UNDISPATCHED runs the block in the caller's thread up to its first
                    // suspension before emit returns.
                    scope.launch(
                        start = CoroutineStart.UNDISPATCHED,
                        block = O5.g_2(sourceFlow, guard, scope, null)
                    )
                }
            }

            5 -> {
                val menuEntities = value as List<LocalMenuEntity>
                val mapping = extra as List<MenuSection>
                val menuList = ArrayList<MenuData>(menuEntities.size)
                var idx = 0
                for (entity in menuEntities) {
                    // Sections match entities by position; entities past the end of the mapping
                    // get SUBMENU. Three entities with two sections give the third SUBMENU.
                    val section = mapping.getOrNull(idx) ?: MenuSection.SUBMENU
                    menuList.add(MenuData(entity.menuId, entity.title, entity.icon, section))
                    idx++
                }
                (delegate as FlowCollector<List<MenuData>>).emit(menuList)
            }

            6 -> {
                val result = value as Result<RedeemSubscription>
                val redeem = result.getOrNull()
                val err = result.exceptionOrNull()
                val newState = if (err == null) {
                    Loaded(redeem)
                } else {
                    val vm2 = extra as ContentViewModel
                    val flow = vm2.state
                    val msg: String? = when (err) {
                        is GenericErrorResult -> err.errorMessage()
                        is ApiException2 -> err.errorMessage()
                        else -> null
                    }
                    // An empty message is stored as null; a blank one is kept. The view model
                    // state is written before Failed is emitted.
                    flow.value = if (msg != null && msg.isNotEmpty()) msg else null
                    Failed(err.toActionItem())
                }
                (delegate as FlowCollector<Any?>).emit(newState)
            }

            7 -> {
                val currentState = value as SubscriptionState
                val vm3 = extra as SubscriptionViewModel
                val useCase = vm3.useCase
                // When canProceed is false the state is dropped, not deferred.
                if (useCase.canProceed()) {
                    (delegate as FlowCollector<SubscriptionState>).emit(currentState)
                }
            }

            8 -> {
                // Re-selecting the submenu already selected in the UI state emits nothing.
                if ((value as SelectSubmenu).submenu != (extra as SubmenuViewModel).getUiState().selectedSubmenu) {
                    (delegate as FlowCollector<SelectSubmenu>).emit(value)
                }
            }

            9 -> {
                val target = value as Offset
                val state = delegate as w.c_2
                // The launch path is taken only when both offsets are specified and their y values
                // differ; everything else goes through the other call.
                if ((state.d() as Offset).isSpecified && target.isSpecified &&
                    (state.d() as Offset).y != target.y
                ) {
                    (extra as CoroutineScope).launch(block = W.M_2(state, target, null))
                } else {
                    w.Q_2.a(state.f, w.b_2(state, target, null))
                }
            }

            10 -> {
                val selectedSet = value as Set<String>
                val selectedNames = extra as Array<String>
                // buildSet keeps the order of extra's names and stores each once, however many
                // selected values it matches.
                val matches = buildSet {
                    for (name in selectedNames) {
                        for (selected in selectedSet) {
                            if (g8.v_2.W(name, selected, true)) {
                                add(name)
                            }
                        }
                    }
                }
                // When nothing matches, no value is emitted at all, rather than an empty set.
                val result = matches.ifEmpty { null }
                if (result != null) {
                    (delegate as FlowCollector<Set<String>>).emit(result)
                }
            }

            11 -> {
                val success = value as kotlin.Result<Boolean>
                val isDuplicate = success.getOrNull()
                val err = success.exceptionOrNull()
                val newState = if (err == null) {
                    val dup = isDuplicate as Boolean
                    val tracker = (extra as SubscriptionPlanViewModel).eventTracker
                    val s = tracker.session
                    val sv = s.current().isActive
                    // Required only when the session is inactive and the result is not a
                    // duplicate; every other success and every failure give Pending.
                    if (!sv && !dup) Required else Pending
                } else {
                    Pending
                }
                (delegate as FlowCollector<Any?>).emit(newState)
            }

            12 -> {
                val success = value as kotlin.Result<Boolean>
                val isDuplicate = success.getOrNull()
                val err = success.exceptionOrNull()
                val newState = if (err == null) {
                    val dup = isDuplicate as Boolean
                    val tracker = (extra as PlanSelectionViewModel).eventTracker
                    val s = tracker.session
                    val sv = s.current().isActive
                    // Same rule as the other plan flow: Required needs an inactive session and a
                    // non-duplicate result, else Pending.
                    if (!sv && !dup) Required else Pending
                } else {
                    Pending
                }
                (delegate as FlowCollector<Any?>).emit(newState)
            }

            13 -> {
                val pair = value as Pair<*, *>
                val firstResult = pair.first as kotlin.Result<*>
                val fetchedPackages = firstResult.getOrNull()
                val fetchedUserPackages = pair.second as List<*>
                // Only the first element decides success; the second list is passed on as is and
                // ignored on failure, where the reducer gets 0.
                val err = (pair.first as kotlin.Result<*>).exceptionOrNull()
                val newState = if (err == null) {
                    val packages = fetchedPackages as List<*>
                    val vm = extra as PackageViewModel
                    InitialStateReducer(packages, vm, fetchedUserPackages)
                } else {
                    ErrorOrSelectionReducer(err, 0)
                }
                (delegate as FlowCollector<Any?>).emit(newState)
            }

            14 -> {
                // Records a downstream failure before rethrowing it
                try {
                    (delegate as FlowCollector<Any?>).emit(value)
                } catch (t: Throwable) {
                    (extra as kotlin.jvm.internal.Ref.ObjectRef<Throwable>).element = t
                    // Rethrowing keeps the failure propagating upstream; the ObjectRef only lets
                    // the caller see which throwable ended collection.
                    throw t
                }
            }

            15 -> {
                // Skips the first value
                val counter = extra as kotlin.jvm.internal.Ref.IntRef
                val current = counter.element
                // The first value only advances the counter from 0 to 1 and is dropped; every
                // later value is forwarded. For a, b, c the downstream sees b and c.
                if (current >= 1) {
                    (delegate as FlowCollector<Any?>).emit(value)
                } else {
                    counter.element = current + 1
                }
            }

            16 -> {
                @Suppress("UNCHECKED_CAST")
                val fn = extra as suspend (Any?) -> Unit
                // The side effect completes before forwarding; if it throws, the value is not
                // emitted downstream.
                fn(value)
                (delegate as FlowCollector<Any?>).emit(value)
            }

            else -> {
                // Any index without its own branch must receive a Number; toInt truncates, so 1.9
                // becomes 1 and still counts as positive.
                val n: Number = value as Number
                emitStart(n.toInt())
            }
        }
    }

    /**
     * START is sent at most once per marker: only a positive count while the marker is still false
     * sets it and emits. For counts 0, 2, 0, 5 the collector sees one START, on the 2; zero or
     * negative counts never emit.
     */
    suspend fun emitStart(value: Int) {
        if (value > 0) {
            val marker = extra as Ref.BooleanRef
            if (!marker.element) {
                marker.element = true
                (delegate as FlowCollector<Any>).emit(SharingCommand.START)
            }
        }
    }
}
