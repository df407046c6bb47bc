package app.presenter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.LayoutRes

/** A card holder whose view is [layoutId] inflated into [parent]. */
abstract class BaseViewHolder(parent: ViewGroup, @LayoutRes layoutId: Int) :
    BaseCardViewHolder<Any?>(LayoutInflater.from(parent.context).inflate(layoutId, parent, false))
