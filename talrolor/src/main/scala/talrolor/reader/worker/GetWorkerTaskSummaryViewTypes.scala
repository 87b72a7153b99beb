/*
 * Binds the action's Input and Pre type members to the case classes in GetWorkerTaskSummaryView.
 */
package talrolor.reader.worker
import play.api.libs.json._
import play.api.libs.json.Reads._
import play.api.libs.functional.syntax._

trait GetWorkerTaskSummaryViewTypes extends com.iteration3.smile.kplay.action.ActionTypes {
	type Input = GetWorkerTaskSummaryView.Input
	type Pre = GetWorkerTaskSummaryView.Pre
}
