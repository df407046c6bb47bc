/*
 * Invoking it asks the view model's contentLoader to fetch the given content id.
 */
package app.cast.toast

class LoadContentCoroutine(
	val viewModel: PlayerViewModel,
	val contentId: String,
) {
	suspend operator fun invoke() {
		viewModel.contentLoader.fetch(contentId)
	}
}
