package unnamed

/** A rewarded ad's events, with the reward the user earned by watching it. */
abstract class RewardedAdCallback : AdEventListener {
    open fun onUserEarnedReward(amount: Int, type: String) {}
}
