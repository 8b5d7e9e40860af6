package d.h;

/**
 * Stand-in for an unknown outside class that IndexCollectFragment only constructs: empty.
 */
public class b_2 {
}
