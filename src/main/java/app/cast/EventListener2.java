/*
 * Callbacks that receive the sender's device info on open and on close.
 */
package app.cast;

import cast.sender.SenderDeviceInfo;

public interface EventListener2 {
	void onOpen(SenderDeviceInfo info);

	void onClose(SenderDeviceInfo info);
}
