/*
 * Implements one FlowCollector whose emit picks its behaviour from caseIndex, fixed at
 * construction, and casts delegate and extra to whatever that case expects. Most cases act as flow
 * operators: they transform, filter or observe the incoming value and then forward it to delegate
 * as the downstream collector. Cases 2 and 3 ignore the emitted value, read the current value of
 * delegate as a StateFlow and update the fragment held in extra. State that must survive between
 * emissions lives in Ref holders passed as extra. A mismatched caseIndex and argument pair fails
 * with ClassCastException on the first emit.
 */
package app.flow

import android.view.View
import androidx.core.os.bundleOf
import androidx.lifecycle.viewModelScope
import app.coroutine.orDefault
import app.error.toActionItem
import app.network.GenericErrorResult
import app.network.GenericErrorResult as ApiException2
import app.redeem.ContentViewModel
import app.subscription.RedeemSubscription
import vn.norsato.seenow.tv.base.UiState.Failure as Failed
import vn.norsato.seenow.tv.base.UiState.Success as Loaded
import app.login2.EdtError
import app.login2.LoginUiState as PasscodeState
import app.login3.PassViewModel
import app.navigation.Done as NextStep
import app.menu.LocalMenuEntity
import app.menu2.MenuData
import app.menu2.MenuSection
import app.di.PlanSource as LoginScreen
import otp2.ErrorState
import otp2.OtpUiState
import app.submenu.SelectSubmenu
import app.submenu.SubmenuViewModel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharingCommand
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import java.io.Serializable
import kotlin.jvm.internal.Ref
import vn.norsato.seenow.tv.R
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
     * Maps started to extra and targetFlow to delegate. The fallback branch needs started to be a
     * Ref.BooleanRef and targetFlow to accept SharingCommand values.
     */
    constructor(started: Serializable, targetFlow: FlowCollector<*>, caseIndex: Int) :
        this(
            caseIndex = caseIndex,
            delegate = targetFlow,
            extra = started,
        )

    override suspend fun emit(value: Any?) {
        when (caseIndex) {
            2 -> {
                // The cast to a nullable type lets a null state through; it matches no branch
                // below but still reaches the reset step.
                val state = (delegate as StateFlow<*>).value as OtpUiState?
                val self = extra as OtpChannelsSelectionFragment
                if (state == OtpUiState.Idle) {
                    self.flowController?.showLoadingDialog()
                } else if (state is OtpUiState.Sent) {
                    val channel = state.channel
                    self.flowController?.dismissLoadingDialog()
                    val tvError = self.binding.message
                    tvError.visibility = View.GONE
                    // Clears any earlier error text, so a stale message is not left behind when
                    // moving to the OTP input step.
                    self.binding.message.setText(null as CharSequence?)
                    self.viewModel.isOtpSent = true
                    self.flowController?.navigateToStep(
                        LoginScreen.INPUT_OTP,
                        false,
                        bundleOf("OTP_CHANNEL_KEY" to channel)
                    )
                } else if (state is ErrorState) {
                    self.flowController?.dismissLoadingDialog()
                    val tvError = self.binding.message
                    tvError.setVisibility(View.VISIBLE)
                    val msg = state.message
                    // Uses the state's own message when present, otherwise a generic
                    // unexpected-error string.
                    self.binding.message.setText(
                        if (msg != null) msg
                        else self.getString(R.string.gmopx_00057_error_user_unexpected_system_error)
                    )
                    self.triggerHaptic()
                }

                // Runs after every state, including Idle and null. It is launched in the view
                // model's scope, so emit returns before resetState finishes.
                val resetVm = self.viewModel
                resetVm.viewModelScope.launch {
                    resetVm.resetState(state)
                }
            }

            3 -> {
                // Non-null cast, so a null state throws here instead of skipping the branches.
                val state = (delegate as StateFlow<*>).value as PasscodeState
                val self = extra as InputPassFragment
                if (state is PasscodeState.Loading) {
                    self.flowController?.showLoadingDialog()
                } else if (state is EdtError) {
                    self.flowController?.dismissLoadingDialog()
                    val edt = self.binding.passwordInput
                    // Clears the wrong passcode before showing the error, then moves focus back
                    // for re-entry.
                    edt.clear()
                    val msg = state.errorMessage
                    edt.setError(msg.orDefault(self.getString(R.string.passcode_incorrect)))
                    val tvHint = self.binding.message
                    tvHint.setText(self.getString(R.string.gmr02_51099))
                    edt.focusInput()
                } else if (state is PasscodeState.Finished) {
                    self.flowController?.finishWithResult()
                } else if (state is PasscodeState.Error) {
                    self.flowController?.dismissLoadingDialog()
                    val msg = self.getString(R.string.gmr02_EXT0023_loginfailederror)
                    val edt = self.binding.passwordInput
                    edt.setError(msg)
                    edt.focusInput()
                } else if (state is PasscodeState.Navigate) {
                    self.flowController?.dismissLoadingDialog()
                    val act = self.activity
                    val loginAct = if (act is LoginActivity) act else null
                    // Leaves only when the host is a LoginActivity; otherwise this branch just
                    // dismisses the dialog.
                    if (loginAct != null) {
                        loginAct.exit(NextStep)
                    }
                }

                val passVm = extra.passViewModel
                val resetPassVm = passVm
                // Writes Reset after every handled state, including Loading, so the fragment
                // reacts to each state only once.
                resetPassVm.passcodeFlow.value = PasscodeState.Reset
            }

            5 -> {
                // Pairs entities with sections by position. With 3 entities and 2 sections, the
                // third entity gets SUBMENU, and any extra sections are ignored. The output keeps
                // the input's size and order.
                val menuEntities = value as List<LocalMenuEntity>
                val mapping = extra as List<MenuSection>
                val menuList = ArrayList<MenuData>(menuEntities.size)
                var idx = 0
                for (entity in menuEntities) {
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
                // A success becomes Loaded with the payload. A failure first publishes a message
                // on the view model's state and then becomes Failed.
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
                    // Blank messages are stored as null; for example an empty string becomes null
                    // rather than "".
                    flow.value = if (msg != null && msg.isNotEmpty()) msg else null
                    Failed(err.toActionItem())
                }
                (delegate as FlowCollector<Any?>).emit(newState)
            }

            8 -> {
                // Drops a selection equal to the one already current, so repeated picks of the
                // same submenu are not forwarded.
                if ((value as SelectSubmenu).submenu != (extra as SubmenuViewModel).currentState.selectedSubmenu) {
                    (delegate as FlowCollector<SelectSubmenu>).emit(value)
                }
            }

            10 -> {
                // Computes a case-insensitive intersection that keeps the casing from extra. For
                // example, names ["News","Sports"] and set {"news"} give {"News"}. An empty result
                // emits nothing.
                val selectedSet = value as Set<String>
                val selectedNames = extra as Array<String>
                val matches = buildSet {
                    for (name in selectedNames) {
                        for (selected in selectedSet) {
                            if (name.equals(selected, true)) {
                                add(name)
                            }
                        }
                    }
                }
                val result = matches.ifEmpty { null }
                if (result != null) {
                    (delegate as FlowCollector<Set<String>>).emit(result)
                }
            }

            14 -> {
                // Records a downstream failure before rethrowing it
                try {
                    (delegate as FlowCollector<Any?>).emit(value)
                } catch (t: Throwable) {
                    (extra as kotlin.jvm.internal.Ref.ObjectRef<Throwable>).element = t
                    // Rethrows so the downstream failure still propagates, while the ref keeps the
                    // most recent throwable for later inspection.
                    throw t
                }
            }

            15 -> {
                // Skips the first value
                val counter = extra as kotlin.jvm.internal.Ref.IntRef
                // With the counter starting at 0, exactly one value is dropped. The counter stops
                // growing once it reaches 1, so it never overflows.
                val current = counter.element
                if (current >= 1) {
                    (delegate as FlowCollector<Any?>).emit(value)
                } else {
                    counter.element = current + 1
                }
            }

            16 -> {
                @Suppress("UNCHECKED_CAST")
                val fn = extra as suspend (Any?) -> Unit
                // The side effect runs before forwarding; if it throws, the value is not
                // forwarded.
                fn(value)
                (delegate as FlowCollector<Any?>).emit(value)
            }

            else -> {
                // Any non-Number value throws here, and fractions are truncated: for example, 2.7
                // becomes 2.
                val n: Number = value as Number
                emitStart(n.toInt())
            }
        }
    }

    /**
     * Sends START at most once for each BooleanRef. Counts of zero or below are ignored. For
     * example, the sequence 0, 1, 3 emits START only when 1 arrives, and later positive counts see
     * the flag already set.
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
