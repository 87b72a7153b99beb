// Stand-in for the application framework's Play actions (kplay): an action authenticates, reads its
// input (query string for GET, JSON body otherwise), checks the Pre constraints and answers errors
// as a JSON list of {key, message} with 400, 401 or the constraint's status.
package com.iteration3.smile.kplay.action

import com.iteration3.Smile
import play.api.libs.json._
import play.api.mvc._

trait ActionInput {
  def toJson: JsObject
}

trait SecuredGetable {
  def routerUrlFragment: String
}

trait ActionPre[I] {
  def require: Map[String, String]
}

trait ActionTypes {
  type Input <: ActionInput
  type Pre <: ActionPre[Input]
}

trait AuthSpi {
  def getAuthenticatedUser(request: RequestHeader): Option[String]
}

/** Sign-in stand-in: the signed-in user is the X-User-Name request header. */
class HeaderAuthSpi extends AuthSpi {
  def getAuthenticatedUser(request: RequestHeader): Option[String] = request.headers.get("X-User-Name").filter(_.nonEmpty)
}

abstract class Action[T <: ActionTypes] {
  def authenticate: Boolean
  def conditionStatusCodeList: List[(String, Int)]
  def createInput(data: Map[String, Any]): JsResult[T#Input]
  def createPre(request: RequestHeader, input: T#Input): T#Pre

  private def errors(list: Seq[(String, String)]) = Json.toJson(list.map { case (k, m) => Json.obj("key" -> k, "message" -> m) })

  private def data(request: Request[AnyContent]): Map[String, Any] = request.body.asJson match {
    case Some(o: JsObject) => o.value.toMap
    case _ => request.queryString
  }

  def requestToResult(f: Request[T#Pre] => Result): play.api.mvc.Action[AnyContent] = Smile.grab[DefaultActionBuilder]().apply { request =>
    if (authenticate && Smile.grab[AuthSpi].getAuthenticatedUser(request).isEmpty)
      Results.Unauthorized(errors(Seq("authenticate" -> "You are not signed in.")))
    else createInput(data(request)) match {
      case JsError(es) => Results.BadRequest(errors(es.map { case (path, e) => path.toString -> e.flatMap(_.messages).mkString(", ") }))
      case JsSuccess(input, _) =>
        val pre = createPre(request, input)
        val failed = pre.require
        if (failed.isEmpty) f(request.map(_ => pre))
        else {
          val status = conditionStatusCodeList.find(c => failed.contains(c._1)).map(_._2).getOrElse(play.api.http.Status.PRECONDITION_FAILED)
          Results.Status(status)(errors(failed.toSeq))
        }
    }
  }
}

/** Binds AuthSpi to the header stand-in. */
class HeaderAuthModule extends com.google.inject.AbstractModule {
  override def configure(): Unit = bind(classOf[AuthSpi]).to(classOf[HeaderAuthSpi])
}
