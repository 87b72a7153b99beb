// Stand-in for the application framework's entry point (com.iteration3.Smile): the injector, the
// run mode and the application's configuration.
package com.iteration3

import com.google.inject.{Guice, Module}
import com.iteration3.smile.Conf
import com.typesafe.config.{Config, ConfigFactory}

import scala.collection.JavaConverters._
import scala.reflect.ClassTag
import scala.util.Try

object Smile {
  @volatile private var injector: Option[play.api.inject.Injector] = None
  @volatile private var serverMode = false
  @volatile private var loaded: Option[Config] = None

  /** Called by the Play hook once the application's injector exists. */
  def startServer(playInjector: play.api.inject.Injector, playConfig: Config): Unit = {
    injector = Some(playInjector); loaded = Some(playConfig); serverMode = true
  }

  def stopServer(): Unit = { injector = None; serverMode = false }

  def config(): Config = loaded.getOrElse { val c = ConfigFactory.load(); loaded = Some(c); c }

  /**
   * Outside the server, a Guice injector of the Guice modules that the config enables; modules of
   * parts that are not on this classpath (a script's or a module's test) are left out.
   */
  private lazy val standaloneInjector = Guice.createInjector(
    config().getStringList("play.modules.enabled").asScala
      .flatMap(n => Try[Class[_]](Class.forName(n)).toOption.toList).filter(classOf[Module].isAssignableFrom(_))
      .map(_.newInstance().asInstanceOf[Module]).asJava)

  def grab[T]()(implicit ct: ClassTag[T]): T = injector match {
    case Some(i) => i.instanceOf(ct)
    case None => standaloneInjector.getInstance(ct.runtimeClass.asInstanceOf[Class[T]])
  }

  def isServerMode(): Boolean = serverMode

  /** A Scala object by its name, e.g. a module object or a script metadata object the config names. */
  private[iteration3] def objectNamed(name: String): AnyRef = Class.forName(name + "$").getField("MODULE$").get(null)

  def conf: Conf = new Conf(config())
}
