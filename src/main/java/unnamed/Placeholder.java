/*
 * Empty package-private class with no members beyond its implicit constructor.
 */
package unnamed;

class Placeholder {
}
