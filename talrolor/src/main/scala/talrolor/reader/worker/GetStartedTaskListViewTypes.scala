package talrolor.reader.worker
import com.iteration3.smile.kplay.action._

// GetStartedTaskList
// /executive-api/worker/get-started-task-list

// Get started task list

trait GetStartedTaskListViewTypes extends ActionTypes {
	/**
	 * Ties the action's abstract Input and Pre to this view's classes.
	 */
	type Input = GetStartedTaskListView.Input
	type Pre = GetStartedTaskListView.Pre
}
