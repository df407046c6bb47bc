package app.model

import kotlinx.serialization.Serializable

/** A credit of a VOD or series: a public person or a studio profile; either may be absent. */
@Serializable(with = CreditResponseSerializer::class)
data class CreditResponse(
    val person: PublicPersonResponse? = null,
    val studioProfile: StudioProfileResponse? = null,
) {
    /** Used by CreditResponseSerializer: elements whose bit is clear in [seen] keep their defaults. */
    constructor(seen: Int, person: PublicPersonResponse?, studioProfile: StudioProfileResponse?) : this(
        if (seen and 1 == 0) null else person,
        if (seen and 2 == 0) null else studioProfile,
    )
}
