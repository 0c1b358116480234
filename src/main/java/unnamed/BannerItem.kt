package unnamed

import com.chad.library.adapter.base.entity.MultiItemEntity

/** A page of the home banner: type 0 the event banner, 1 the purchase card. */
class BannerItem(override val itemType: Int) : MultiItemEntity
