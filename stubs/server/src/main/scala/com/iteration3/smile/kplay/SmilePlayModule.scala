// Stand-in for the application framework's Play integration: hands Play's injector and config to
// Smile, starts the lifecycles of the module objects listed in `smile.modules` (stopping them on
// shutdown), and mounts the routers listed in `smile.routers`.
package com.iteration3.smile.kplay

import javax.inject.{Inject, Singleton}

import com.iteration3.Smile
import com.iteration3.smile.SmileModuleObject
import play.api.inject.{ApplicationLifecycle, Binding, Injector, Module}
import play.api.routing.Router
import play.api.{Configuration, Environment}

import scala.collection.JavaConverters._
import scala.concurrent.Future

class SmilePlayModule extends Module {
  def bindings(environment: Environment, configuration: Configuration): Seq[Binding[_]] =
    Seq(bind[SmileServerHook].toSelf.eagerly())
}

@Singleton
class SmileServerHook @Inject()(injector: Injector, configuration: Configuration, lifecycle: ApplicationLifecycle) {
  Smile.startServer(injector, configuration.underlying)
  private val modules = configuration.underlying.getStringList("smile.modules").asScala.toList
    .map(Smile.objectNamed(_).asInstanceOf[SmileModuleObject])
  modules.foreach(_.lifecycle.start())

  lifecycle.addStopHook { () =>
    modules.reverse.foreach(_.lifecycle.stop())
    Smile.stopServer()
    Future.successful(())
  }
}

/** The routers that the config lists, each an object or a class with a no-argument constructor. */
class SmileRouter @Inject()(configuration: Configuration, hook: SmileServerHook) extends Router {
  private def routerNamed(name: String): Router =
    scala.util.Try(Smile.objectNamed(name))
      .getOrElse(Class.forName(name).newInstance()).asInstanceOf[Router]

  private lazy val mounted = configuration.underlying.getStringList("smile.routers").asScala.toList.map(routerNamed)

  def routes: Router.Routes = mounted.map(_.routes).reduceLeft(_ orElse _)
  def documentation: Seq[(String, String, String)] = mounted.flatMap(_.documentation)
  def withPrefix(prefix: String): Router = Router.from(routes).withPrefix(prefix)
}
