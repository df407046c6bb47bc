package app.schedule

import androidx.lifecycle.ViewModel
import app.adapter.MultiAdapter

/**
 * The channel list's view model (the component's slot 0): [adapter] is the items' adapter over the
 * content repository, which ChannelSourceAwait waits on to load the channels.
 */
class ChannelSource(val adapter: MultiAdapter) : ViewModel()
