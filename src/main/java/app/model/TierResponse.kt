/*
 * Holds a tier's id, name, level, description blocks, label, style, benefits and minimum price.
 * Every field has a default value.
 */
package app.model

import app.serialization.ListSerializerAdapter
import kotlinx.serialization.Serializable

/**
 * The two list fields are read and written through ListSerializerAdapter instead of the plain list
 * serializer.
 */
@Serializable
data class TierResponse(
	val id                   : String                              = "" ,
	val name                 : String                              = "" ,
	val level                : Int                                 = 0  ,
	@Serializable(with = ListSerializerAdapter::class)
	val description          : List<RichTextBlockResponse>          = listOf() ,
	val label                : String?                             = null,
	val uiStyle              : TierStyleResponse?                  = null,
	@Serializable(with = ListSerializerAdapter::class)
	val benefits             : List<BenefitResponse>                = listOf() ,
	val minimumPriceWithPeriod : PriceWithPeriodResponse       = PriceWithPeriodResponse()
)
