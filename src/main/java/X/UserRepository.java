package X;

/**
 * Has no members, so instances carry no state.
 */
public class UserRepository {
}
