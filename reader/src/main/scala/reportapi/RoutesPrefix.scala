/*
 * Holds a process-wide mutable route prefix, "/" until setPrefix replaces it.
 */
package reportapi

object RoutesPrefix {
  private var _prefix: String = "/"

  def setPrefix(p: String): Unit = {
    _prefix = p
  }

  def prefix: String = _prefix

  val byNamePrefix: Function0[String] = { () => prefix }
}
