/*
 * Call result carrying an optional deletion date string for restoration.
 */
package verification

data class RestorationApproval(val deletionDate: String?) : Call()
