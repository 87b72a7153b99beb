/*
 * Defines the module object's name, its lazily built config and lifecycle, and a lifecycle base
 * whose start and stop also run server-only hooks in server mode.
 */
package talrolor

import com.iteration3.smile.{SmileModuleObject, Conf, SmileModuleLifeCycle}
import com.iteration3.Smile

trait TalroLorTrait extends SmileModuleObject {
  val moduleName: String = "TalroLor"
  lazy val conf: Conf = Conf(moduleName)
  lazy val lifecycle: SmileModuleLifeCycle = Smile.grab[TalroLorLifeCycle]
}

class TalroLorLifeCycleTrait extends SmileModuleLifeCycle {
  /**
   * The generic hook runs first and the server hook after; stop runs them in reverse order.
   */
  def start(): Unit = {
    onStart()
    // server only section
    if (Smile.isServerMode()) {
      onServerStart()
    }
  }

  def stop(): Unit = {
    if (Smile.isServerMode()) {
    // server only section
      onServerStop();
    }
    onStop();
  }

  protected def onStart(): Unit = {}
  protected def onServerStart(): Unit = {}
  protected def onStop(): Unit = {}
  protected def onServerStop(): Unit = {}
}
