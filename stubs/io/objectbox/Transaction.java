/* Stand-in for ObjectBox's Transaction: one write through a cursor. The stand-in store applies each
 * put at once under its lock, so a transaction carries no state. */
package io.objectbox;

public class Transaction {
}
