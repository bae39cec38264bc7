/*
 * Lists three cache modes; the enum carries no fields or behavior.
 */
package unnamed;

public enum CacheMode {
  SOURCE,

  TRANSFORMED,

  NONE
}
