package app.ui.helpers

import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** The scrolling body of the search screen: the sections [content] adds. */
@Composable
fun SearchList(modifier: Modifier, content: LazyListScope.() -> Unit) {
    LazyColumn(modifier = modifier, content = content)
}
