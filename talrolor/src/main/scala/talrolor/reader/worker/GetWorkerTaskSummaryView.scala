/*
 * Defines an authenticated read action whose input has no fields. Incoming data is read into an
 * empty Input. createPre then bundles the request, that Input and two logic references fetched
 * through Smile.grab into a Pre. Handlers take a Request[Pre] and return a WorkerTaskSummary,
 * either passed through pre or adapted through apply.
 */
package talrolor.reader.worker
import com.iteration3.Smile
import play.api.mvc._
import com.iteration3.smile._
import play.api.libs.json._
import play.api.libs.json.Reads._
import play.api.libs.functional.syntax._

object GetWorkerTaskSummaryView extends com.iteration3.smile.kplay.action.Action[GetWorkerTaskSummaryViewTypes] {
   val appId = "TalroLor"
   type DomainLogicRef = talrolor.reader.worker.DomainLogicRef
   type QueryLogicRef = talrolor.reader.worker.QueryLogicRef
   val fqName = "reader::TalroLor::Worker.getWorkerTaskSummary"
   val authenticate = true
   val roleList = List[String]()
   val allowed: Option[Boolean] = None
   val orConnector: Option[Boolean] = None
   val contextualList = List[String]()
   
   /**
    * The map is turned into JSON and handed to the JSON reader, and that reader ignores the
    * content, so any map yields an empty Input.
    */
   override def createInput(data: Map[String, Any]): JsResult[Input] = {
      Input.fromJson(com.iteration3.smile.utils.MapUtil.toJson(data))
   }
   
   
   case class Input(
      ) extends com.iteration3.smile.kplay.action.ActionInput with com.iteration3.smile.kplay.action.SecuredGetable {
      val routerUrlFragment = "executive-api/worker/get-worker-task-summary"
      def toJson: JsObject = Json.toJson(this).asInstanceOf[JsObject]
      
      override def toString() = "GetWorkerTaskSummaryView.Input(" +  ")"
      
   }
   object Input extends JsonReader[Input] {
      implicit val jsonWrites: Writes[Input] = new Writes[Input] {
      	def writes(me: Input): JsObject = Json.obj(
      	)
      }
      
      def fromJson(json: JsObject) = json.validate[Input](jsonReads)
      implicit object jsonReads extends Reads[Input] {
        /**
         * Never looks at the incoming JSON and always succeeds, so extra or unknown fields are
         * never rejected.
         */
        override def reads(json: JsValue): JsResult[Input] = {
             JsSuccess(Input(
             ))
        }
      }
   }
   
   
    
   override def createPre(request: RequestHeader, input: Input): Pre = {
      // Each call fetches both logic references anew, and the action object keeps no copy of them.
      Pre(request, input, Smile.grab[DomainLogicRef], Smile.grab[QueryLogicRef])
   }
   
   case class Pre(
      request: RequestHeader,
      input: Input,
      domainLogicRef: DomainLogicRef,
      queryLogicRef: QueryLogicRef
      ) extends com.iteration3.smile.kplay.action.ActionPre[Input] {
      
      def messages = Map[String, String](
      )
      def constraints = Map[String, () => Boolean](
      )
      
      /**
       * Being lazy, the constraint check runs only when require is first read, and at most once
       * per Pre.
       */
      lazy val require = com.iteration3.smile.common.ConstraintsChecker.checkConstraints(constraints, messages)
      
   }

/**
 * Both lists are empty, so no condition is mapped to a status code.
 */
val conditionStatusCodeList :  List[(String,Int)]  =  List[(String,Int)]() ++ 
        List[(String,Int)]()


  // Returns the handler unchanged, only fixing its type to take a Request[Pre].
  def pre(f: (play.api.mvc.Request[Pre]) => com.quamevex.workerdata.data.WorkerTaskSummary): 
    (play.api.mvc.Request[Pre]) => com.quamevex.workerdata.data.WorkerTaskSummary = f
  
  // Adapts a handler on the plain input to one on the prepared request
  def apply(f: (play.api.mvc.Request[Input]) => com.quamevex.workerdata.data.WorkerTaskSummary): 
    (play.api.mvc.Request[Pre]) => com.quamevex.workerdata.data.WorkerTaskSummary =  
    (rp: play.api.mvc.Request[Pre]) => f(rp.map{p =>  p.input})
  
  
}
