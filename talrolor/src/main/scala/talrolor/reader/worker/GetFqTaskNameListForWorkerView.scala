/*
 * Defines a reader action that takes no parameters. Any input map becomes an empty Input, and
 * createPre bundles the request, that input and two logic references grabbed from Smile into a
 * Pre. apply lets a handler written against Request[Input] serve a Request[Pre]. Pre declares no
 * messages or constraints.
 */
package talrolor.reader.worker

import com.iteration3.Smile
import com.iteration3.smile.utils.MapUtil
import com.iteration3.smile.JsonReader

import play.api.mvc.{ Request, RequestHeader }
import play.api.libs.json._

import com.iteration3.smile.kplay.action._

/**
 * Reader action returning the fq task name list of a worker.
 */
object GetFqTaskNameListForWorkerView extends Action[GetFqTaskNameListForWorkerViewTypes] {

	import com.quamevex.workerdata.data._

	val appId = "TalroLor"
	val fqName = "reader::TalroLor::Worker.getFqTaskNameListForWorker"
	val authenticate = true
	val roleList = List[String]()
	val allowed: Option[Boolean] = None
	val orConnector: Option[Boolean] = None

	val conditionStatusCodeList : List[(String, Int)] = Nil ++ Nil

	val contextualList = List[String]()

	/**
	 * The map is turned into JSON and then validated, but jsonReads ignores every field, so any
	 * map gives JsSuccess(Input()).
	 */
	override def createInput(data : Map[String, Any]) = Input.fromJson(MapUtil.toJson(data))

	case class Input(
	) extends ActionInput with SecuredGetable {
		val routerUrlFragment: String = "executive-api/worker/get-fq-task-name-list-for-worker"
		def toJson: JsObject = Json.toJson(this)(Input.jsonWrites).asInstanceOf[JsObject]
		override def toString(): String = "GetFqTaskNameListForWorkerView.Input()"
	}

	object Input extends JsonReader[Input] {

		implicit val jsonWrites = new Writes[Input] {
			def writes(me: Input): JsObject = {
				// Input has no fields, so it always serializes to the empty object {}.
				Json.obj()
			}
		}

		def fromJson(json: JsObject) : JsResult[Input] = {
			json.validate(jsonReads)
		}

		implicit object jsonReads extends Reads[Input] {
			/**
			 * The json argument is never read, so any value, even a non-object, parses to Input().
			 */
			override def reads(json: JsValue): JsResult[Input] = JsSuccess(
				Input(
				)
			)
		}
	}

	type DomainLogicRef = talrolor.reader.worker.DomainLogicRef
	type QueryLogicRef = talrolor.reader.worker.QueryLogicRef

	override def createPre(request: RequestHeader, input: Input): Pre = Pre(request, input, Smile.grab[DomainLogicRef], Smile.grab[QueryLogicRef])

	case class Pre(
		request: RequestHeader, 
		input: Input,
		domainLogicRef: DomainLogicRef, queryLogicRef: QueryLogicRef
	) extends ActionPre[Input] {
		def messages = Map[String, String](
		)
		def constraints = Map[String, () => Boolean](
		)
		/**
		 * Because it is lazy, checkConstraints runs only when require is first read, not when Pre
		 * is built.
		 */
		lazy val require : Map[String, String] = com.iteration3.smile.common.ConstraintsChecker.checkConstraints(constraints, messages)
	}

	/**
	 * Returns f unchanged, so a handler that needs the logic refs is given the full Pre.
	 */
	def pre(f: Request[Pre] => List[FqTaskName]) = f

	/**
	 * rp.map swaps the Pre body for its input and keeps the request around it, so f never sees the
	 * logic references.
	 */
	def apply(f: Request[Input] => List[FqTaskName]): Request[Pre] => List[FqTaskName] = (rp: Request[Pre]) => f(rp.map(pre => pre.input))
}

trait GetFqTaskNameListForWorkerViewTypes extends ActionTypes {
	type Input = talrolor.reader.worker.GetFqTaskNameListForWorkerView.Input
	type Pre = talrolor.reader.worker.GetFqTaskNameListForWorkerView.Pre
}
