// Stand-in for the signed-in user's data of the cn.pinode.serveradapter service.
package cn.pinode.serveradapter.model

class LoginData(val vip: Vip) {
    class Vip(val state: State)

    /** key 2 is an active VIP. */
    class State(val key: Int)
}
