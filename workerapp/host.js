// Node host of the linked worker client: does the browser's part (XMLHttpRequest with the sign-in
// header, a Vuex store) and calls one action, printing the bus events, the toasts and the store's
// state as JSON lines; it exits once nothing is pending.
// Usage: node host.js <action of WorkerActions or CommentActions> [arguments...]
// Environment: BASE_URL (default http://127.0.0.1:9000), WORKER_USER (the X-User-Name header).
'use strict';
const Vue = require('vue'), Vuex = require('vuex'), xhr2 = require('xhr2');

const user = process.env.WORKER_USER;
xhr2.nodejsSet({baseUrl: process.env.BASE_URL || 'http://127.0.0.1:9000'});
const send = xhr2.prototype.send;
xhr2.prototype.send = function (body) {
  if (user) this.setRequestHeader('X-User-Name', user);
  return send.call(this, body);
};
global.XMLHttpRequest = xhr2;

const print = (line) => process.stdout.write(JSON.stringify(line) + '\n');
const log = console.log;
console.log = (text) => {
  const toast = /^toastr (success|error): ([\s\S]*)$/.exec(text);
  if (toast) print({toast: toast[1], message: toast[2]}); else log(text);
};

require('./target/worker-client.js');
Vue.use(Vuex);
const store = new Vuex.Store({state: StateInit.init(), mutations: new Mutations()});

for (const bus of [WorkerBus, CommentBus]) {
  for (const name of Object.getOwnPropertyNames(Object.getPrototypeOf(bus)).filter((n) => /^on[A-Z]/.test(n))) {
    bus[name]((payload) => print({event: name.slice(2), payload}));
  }
}

const [name, ...args] = process.argv.slice(2);
const action = WorkerActions[name] || CommentActions[name];
if (!action) {
  console.error('unknown action: ' + name);
  process.exit(2);
}
const values = args.map((a) => (/^\d{4}-\d{2}-\d{2}/.test(a) && name === 'loadCompletedTaskList' ? new Date(a) : a));
if (action.length > values.length) {
  // Actions that take the store use the signed-in worker's name: load it first, as the app does.
  const unsubscribe = store.subscribe((mutation) => {
    if (mutation.type === 'MUTATE_WORKER_DETAILS') { unsubscribe(); action(store, ...values); }
  });
  if (name === 'loadWorkerDetails') { unsubscribe(); action(store); } else WorkerActions.loadWorkerDetails(store);
} else action(...values);

process.once('beforeExit', () => print({state: store.state}));
