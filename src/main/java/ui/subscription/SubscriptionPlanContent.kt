/*
 * Stacks a plan's optional tag, its name and its optional price in a column, 16 dp in from the
 * edges and 8 dp apart.
 */
package ui.subscription

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.tv.material3.Text
import app.config.AppTheme
import pricing.PriceTexts
import vn.norsato.seenow.tv.domain.model.subscription.SubscriptionPlan

/** A plan card's text ([SubscriptionPlanItem]): its label as a tag ([drawPlanTitle]), its name and its price. */
@Composable
fun SubscriptionPlanContent(plan: SubscriptionPlan) {
    Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        // A null, empty or whitespace-only label draws no tag, and spacedBy then adds no gap above
        // the name.
        plan.label?.takeIf { it.isNotBlank() }?.let { drawPlanTitle(Modifier, it) }
        Text(text = plan.name, style = AppTheme.typography.headline1)
        // Without a price the card ends at the name.
        plan.price?.let { Text(text = PriceTexts.formatPrice(it)) }
    }
}
