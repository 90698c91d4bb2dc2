/**
 * What an IntervalSet belongs to.
 */
interface Owner {
}
