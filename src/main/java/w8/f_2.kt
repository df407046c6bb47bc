/*
 * Creates kotlinx coroutines semaphore segments from an id and a previous segment through one
 * shared, stateless function object.
 */
package w8

import kotlinx.coroutines.sync.SemaphoreSegment

class f_2 private constructor() :
	Function2<Long, SemaphoreSegment?, SemaphoreSegment> {
	override fun invoke(p0: Long, p1: SemaphoreSegment?): SemaphoreSegment {
		return SemaphoreSegment(p0, p1, 0)
	}


	companion object {
		@JvmField
		val c: w8.f_2 = f_2()
	}
}
