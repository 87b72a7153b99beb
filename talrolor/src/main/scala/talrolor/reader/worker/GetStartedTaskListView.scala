/*
 * Declares an authenticated, parameterless GET action whose handlers produce a list of StartedTask
 * values. createInput turns the request data map into JSON and parses it as an empty Input.
 * createPre then bundles the request header, that input and two logic references taken from Smile
 * into a Pre. Handlers are written either over Pre through pre or over the bare input through
 * apply. Pre declares no business constraints or messages.
 */
package talrolor.reader.worker
import com.quamevex.workerdata.data.StartedTask
import play.api.mvc._
import play.api.libs.json._
import com.iteration3.Smile
import com.iteration3.smile.utils.MapUtil
import com.iteration3.smile.kplay.action._
import com.iteration3.smile._
import com.iteration3.smile.common._

// GetStartedTaskList
// /executive-api/worker/get-started-task-list

// Get started task list

object GetStartedTaskListView extends com.iteration3.smile.kplay.action.Action[GetStartedTaskListViewTypes] {

	val appId = "TalroLor"
	val fqName = "reader::TalroLor::Worker.getStartedTaskList"

	val authenticate = true
	val roleList: List[String] = List()
	val allowed: Option[Boolean] = None
	val orConnector: Option[Boolean] = None
	
	val contextualList: List[String] = List()

	val conditionStatusCodeList = List[(String, Int)]() ++ List()

	type DomainLogicRef = talrolor.reader.worker.DomainLogicRef
	type QueryLogicRef = talrolor.reader.worker.QueryLogicRef

	def pre(f: Request[Pre] => List[StartedTask]): Request[Pre] => List[StartedTask] = f
	/**
	 * Maps each request's Pre body down to its input, so the handler loses access to the logic
	 * references; handlers that need them must go through pre instead.
	 */
	def apply(f: Request[Input] => List[StartedTask]): Request[Pre] => List[StartedTask] = (rp: Request[Pre]) => f(rp.map(pre => pre.input))
	
	case class Input()
		extends ActionInput with com.iteration3.smile.kplay.action.SecuredGetable
	{
		val routerUrlFragment = "executive-api/worker/get-started-task-list"
		
		def toJson: JsObject = {
			Json.toJson(this).asInstanceOf[JsObject]
		}

		override def toString(): String = "GetStartedTaskListView.Input()"
	}
	
	object Input extends JsonReader[Input] {
		implicit val jsonWrites: Writes[Input] = new Writes[Input] {
			def writes(me: Input): JsObject = Json.obj()
		}

		def fromJson(json: JsObject): JsResult[Input] = {
			json.validate(jsonReads)
		}

		implicit object jsonReads extends Reads[Input] {
			/**
			 * Ignores the JSON entirely and always succeeds, so no request data can fail input
			 * validation.
			 */
			override def reads(json: JsValue): JsResult[Input] = JsSuccess(Input())
		}
	}

	case class Pre(
		val request: RequestHeader,
		val input: Input,
		
		val domainLogicRef: DomainLogicRef,
		val queryLogicRef: QueryLogicRef)
		extends ActionPre[Input]
	{
		/* Business rule requirements. */
		import com.iteration3.smile.common.ConstraintsChecker._
		
		def messages = Map[String, String](

		)

		def constraints = Map[String, () => Boolean](

		)
		
		/**
		 * Lazy, so the constraint check runs only when require is first read.
		 */
		lazy val require: Map[String, String] = checkConstraints(constraints, messages)
	}

	override def createPre(request: RequestHeader, input: Input): Pre  = {
		Pre(
			request = request,
			input = input,
			
			domainLogicRef = Smile.grab[DomainLogicRef],
			queryLogicRef = Smile.grab[QueryLogicRef]
		)
	}
	
	override def createInput(data: Map[String, Any]): JsResult[Input] = {
		Input.fromJson(MapUtil.toJson(data))
	}
}
