package rating

/**
 * What the player's star rating says: nothing chosen, low (1 to 3) or high (4 or 5).
 */
enum class RatingResult {
    NONE,
    NEGATIVE,
    POSITIVE
}
