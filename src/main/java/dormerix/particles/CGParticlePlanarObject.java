package dormerix.particles;
// STUB
public class CGParticlePlanarObject {
}
