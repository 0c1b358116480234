package unnamed

/** The store's install referrer, split into its campaign parameters. */
data class InstallReferrerInfo(
    val installReferrer: String?,
    val utmSource: String?,
    val utmMedium: String?,
    val utmTerm: String?,
    val utmContent: String?,
    val utmCampaign: String?,
    val anid: String?,
    val referrerClickTimestampSeconds: Long?,
    val installBeginTimestampSeconds: Long?,
    val googlePlayInstantParam: Boolean?
)
