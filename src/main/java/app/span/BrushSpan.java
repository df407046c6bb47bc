/*
 * Text span that gives each TextPaint it updates a fixed alpha and a shader taken from a derived
 * state.
 */
package app.span;

import android.graphics.Shader;
import android.text.TextPaint;
import android.text.style.CharacterStyle;
import android.text.style.UpdateAppearance;

import b0.E_2;
import b0.W_2;

import i1.i_2;

import v0.e_2;

import w0.M_2;

public final class BrushSpan extends CharacterStyle implements UpdateAppearance {
    public final float alpha;
    public final W_2 sizeState;
    public final M_2 brush;
    public final E_2 shaderState;

    public BrushSpan(M_2 brush, float alpha) {
        this.brush = brush;
        this.alpha = alpha;
        this.sizeState = androidx.compose.runtime.d_2.i(new e_2(9205357640488583168L));
        // The shader state is built from an a_2 that captures this span, after brush, alpha and
        // sizeState have been assigned.
        this.shaderState = androidx.compose.runtime.d_2.d(new io.ktor.http.cio.a_2(this, 5));
    }

    @Override // android.text.style.CharacterStyle
    public final void updateDrawState(TextPaint textPaint) {
        i_2.c(textPaint, this.alpha);
        // The shader is read from shaderState again on every update.
        textPaint.setShader((Shader) this.shaderState.getValue());
    }
}
